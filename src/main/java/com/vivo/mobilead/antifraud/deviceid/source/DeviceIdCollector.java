/*
 * Chooses one vendor-specific IdFetcher for the running device and exposes its identifier, plus a
 * snapshot of integer extras from a sticky broadcast. The context constructor compares the
 * lower-cased Build.MANUFACTURER against a chain of decoded names and keeps the first matching
 * fetcher. getDeviceId later delegates to that fetcher with a fixed timeout. If nothing matches,
 * or the context was null, idSource stays null and getDeviceId returns an empty string.
 * getBatteryInfo is static and uses the context held by AppContextHolder, not the instance's
 * context.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdCollector {
    /**
     * Timeout in milliseconds that getDeviceId passes to the fetcher's timed readId.
     */
    private static final long queryTimeoutMs = 150L;

    /**
     * Set only by the context constructor; it stays null for the no-argument constructor, a null
     * context or an unmatched manufacturer.
     */
    private IdFetcher idSource;

    private Context context;

    /**
     * Leaves both fields null, so getDeviceId on such an instance returns an empty string.
     */
    public DeviceIdCollector() {
    }

    public DeviceIdCollector(Context context) {
        this.context = context;
        if (context == null) {
            return;
        }

        // The branches are tested in order and the first substring match wins, so a manufacturer
        // string containing several decoded names gets the earliest branch's fetcher; reordering
        // the branches changes which fetcher is used.
        if (Build.MANUFACTURER.toLowerCase().contains(StringDecryptor.decryptToString(new byte[]{}, 228))) {
            this.idSource = new ServiceOaidFetcher(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(StringDecryptor.decryptToString(new byte[]{}, 250))) {
            this.idSource = new SecondVendorIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(StringDecryptor.decryptToString(new byte[]{}, 7))) {
            this.idSource = new ThirdVendorIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 240))) {
            this.idSource = new ProviderOaidFetcher(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 45))) {
            this.idSource = new BundleOaidFetcher(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 13))) {
            this.idSource = new FifthVendorIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 49))) {
            this.idSource = new SixthVendorIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(StringDecryptor.decryptToString(new byte[]{}, 241))) {
            this.idSource = new SeventhVendorIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 160))) {
            this.idSource = new ContentProviderIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 84))) {
            this.idSource = new ReflectiveIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 191))) {
            this.idSource = new ServiceBinderIdSource(context);
        }
    }

    /**
     * Builds a new fetcher from the same sequence of fetcher types as the constructor, but returns
     * it instead of storing it. It returns null for a null context or when no name matches.
     */
    private IdFetcher pickIdSource() {
        if (context == null) {
            return null;
        }

        IdFetcher source = null;
        if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 116))) {
            source = new ServiceOaidFetcher(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 148))) {
            source = new SecondVendorIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 168))) {
            source = new ThirdVendorIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 151))) {
            source = new ProviderOaidFetcher(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 234))) {
            source = new BundleOaidFetcher(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(StringDecryptor.decryptToString(new byte[]{}, 237))) {
            source = new FifthVendorIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 83))) {
            source = new SixthVendorIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(StringDecryptor.decryptToString(new byte[]{}, 117))) {
            source = new SeventhVendorIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(StringDecryptor.decryptToString(new byte[]{}, 48))) {
            source = new ContentProviderIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(ByteDecoder.decryptToString(new byte[]{}, 93))) {
            source = new ReflectiveIdSource(context);
        } else if (Build.MANUFACTURER.toLowerCase().contains(StringDecryptor.decryptToString(new byte[]{}, 87))) {
            source = new ServiceBinderIdSource(context);
        }
        return source;
    }

    /**
     * Returns a map from five decoded keys to int extras of the sticky intent. The map is empty
     * when AppContextHolder.context is null or no sticky intent exists. Any exception is
     * swallowed, and whatever was put before it is returned.
     */
    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> batteryInfo = new HashMap<>();
        Context appContext = AppContextHolder.context;
        if (appContext != null) {
            try {
                IntentFilter filter = new IntentFilter(StringDecryptor.decryptToString(new byte[]{}, 18));
                // A null receiver registers nothing; the call only returns the current sticky
                // broadcast matching the filter, or null if there is none.
                Intent stickyIntent = appContext.registerReceiver(null, filter);
                if (stickyIntent == null) {
                    return batteryInfo;
                }
                int firstExtra = stickyIntent.getIntExtra(StringDecryptor.decryptToString(new byte[]{}, 148), 0);
                int secondExtra = stickyIntent.getIntExtra(StringDecryptor.decryptToString(new byte[]{}, 148), 0);
                // This extra defaults to 100 when absent, while the others default to 0.
                int thirdExtra = stickyIntent.getIntExtra(ByteDecoder.decryptToString(new byte[]{}, 46), 100);
                int fourthExtra = stickyIntent.getIntExtra(StringDecryptor.decryptToString(new byte[]{}, 80), 0);
                int fifthExtra = stickyIntent.getIntExtra(StringDecryptor.decryptToString(new byte[]{}, 174), 0);

                // If two decoded keys are equal, the later put replaces the earlier value in the
                // HashMap.
                batteryInfo.put(ByteDecoder.decryptToString(new byte[]{}, 120), firstExtra);
                batteryInfo.put(StringDecryptor.decryptToString(new byte[]{}, 215), secondExtra);
                batteryInfo.put(ByteDecoder.decryptToString(new byte[]{}, 54), thirdExtra);
                batteryInfo.put(ByteDecoder.decryptToString(new byte[]{}, 159), fourthExtra);
                batteryInfo.put(ByteDecoder.decryptToString(new byte[]{}, 205), fifthExtra);

            } catch (Exception e) {
            }
        }

        return batteryInfo;
    }

    /**
     * Returns an empty string when no fetcher was selected; otherwise it returns the result of the
     * fetcher's timed read.
     */
    public final String getDeviceId() {
        IdFetcher source = this.idSource;
        if (source == null) {
            return "";
        } else {
            return source.readId(queryTimeoutMs);
        }
    }
}
