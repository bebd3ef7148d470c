/*
 * Reads five integer extras from the sticky broadcast matching one action and returns them in a
 * map under separately decoded keys. Every action, extra name and key comes from an encoded byte
 * array decoded at run time by ByteDecoder or StringDecryptor. With no application context, no
 * matching sticky broadcast, or any exception, the map holds whatever was added before that point,
 * which is usually nothing.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public final class StickyIntentReader {
    public static Map<String, Integer> readIntExtras() {
        Map<String, Integer> extras = new HashMap<>();
        Context context = AppContextHolder.context;
        // The context is read once from AppContextHolder; when it is null an empty map is returned
        // instead of an exception.
        if (context == null) {
            return extras;
        }
        try {
            // A null receiver returns the current sticky intent without registering.
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(ByteDecoder.decode(new byte[]{}, 214)));
            if (stickyIntent == null) {
                return extras;
            }
            int firstExtra = stickyIntent.getIntExtra(StringDecryptor.decryptToString(new byte[]{}, 103), 0);
            int secondExtra = stickyIntent.getIntExtra(StringDecryptor.decryptToString(new byte[]{}, 231), 0);
            // Unlike the other four extras, a missing third value defaults to 100 rather than 0.
            int thirdExtra = stickyIntent.getIntExtra(StringDecryptor.decryptToString(new byte[]{}, 22), 100);
            int fourthExtra = stickyIntent.getIntExtra(StringDecryptor.decryptToString(new byte[]{}, 210), 0);
            int fifthExtra = stickyIntent.getIntExtra(ByteDecoder.decode(new byte[]{}, 4), 0);
            // The map keys are decoded on their own, apart from the extra names read above, so the
            // key a value is stored under need not equal the name it was read by.
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 22), firstExtra);
            extras.put(ByteDecoder.decode(new byte[]{}, 81), secondExtra);
            extras.put(ByteDecoder.decode(new byte[]{}, 52), thirdExtra);
            extras.put(ByteDecoder.decode(new byte[]{}, 214), fourthExtra);
            extras.put(ByteDecoder.decode(new byte[]{}, 118), fifthExtra);
        } catch (Exception ignored) {}
        return extras;
    }
}
