/*
 * Wraps a NativeAdListener and forwards each of its five callbacks unchanged. Any Throwable the
 * wrapped listener throws is caught and logged as a warning, so its errors never reach the code
 * that invokes the callback.
 */
package com.vivo.ad.compliance;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.VADLog;

import java.util.List;

/**
 * ClassName：SafeNativeAdListener
 **/
public class SafeNativeAdListener implements NativeAdListener {

    /**
     * Set once in the constructor. A null delegate makes every callback throw NullPointerException
     * inside the try, which is then caught and logged.
     */
    private NativeAdListener listener;

    public SafeNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override public void onADLoaded(List<NativeResponse> list) {
        try {
            listener.onADLoaded(list);
        } catch (Throwable e) {
            String tag = StringDecryptor.decryptToString(new byte[] {}, 46);
            // Concatenation turns a null message into the text "null", so the log call always gets
            // a non-null string.
            String eMsg = "" + e.getMessage();
            VADLog.w(tag, eMsg);
        }
    }

    @Override public void onAdShow(NativeResponse adItem) {
        try {
            listener.onAdShow(adItem);
        } catch (Throwable e) {
            String tag = ByteDecoder.decode(new byte[] {}, 3);
            String eMsg = "" + e.getMessage();
            VADLog.w(tag, eMsg);
        }
    }

    @Override public void onNoAD(AdError error) {
        try {
            listener.onNoAD(error);
        } catch (Throwable e) {
            String tag = ByteDecoder.decode(new byte[] {}, 121);
            String eMsg = "" + e.getMessage();
            VADLog.w(tag, eMsg);
        }
    }

    @Override public void onClick(NativeResponse adItem) {
        try {
            listener.onClick(adItem);
        } catch (Throwable e) {
            String tag = ByteDecoder.decode(new byte[] {}, 252);
            String eMsg = "" + e.getMessage();
            VADLog.w(tag, eMsg);
        }
    }

    @Override public void onAdClose() {
        try {
            listener.onAdClose();
        } catch (Throwable e) {
            String tag = ByteDecoder.decode(new byte[] {}, 141);
            String eMsg = "" + e.getMessage();
            VADLog.w(tag, eMsg);
        }
    }
}
