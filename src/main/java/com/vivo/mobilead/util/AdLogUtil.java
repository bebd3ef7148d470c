package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdInfo;

public class AdLogUtil {

    /**
     * Logs the fields of the given ad; does nothing for null.
     *
     * @param adInfo the ad info
     */
    public static void logAdInfo(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        String tag = StringDecryptor.decryptToString(new byte[]{}, 16);
        try {
            VADLog.d(tag,
                    ByteDecoder.decode(new byte[]{}, 94) + adInfo.getSettingsText() + ByteDecoder.decode(new byte[]{}, 156) + adInfo.getDescription()
                            + ByteDecoder.decode(new byte[]{}, 245) + adInfo.getVersion() + StringDecryptor.decryptToString(new byte[]{}, 225)
                            + adInfo.getAdName() + ByteDecoder.decode(new byte[]{}, 165) + adInfo.getAdType());
        } catch (Throwable e) {
        }
    }

    /**
     * Logs the fields of the given ad under a second tag; does nothing for null.
     *
     * @param adInfo the ad info
     */
    public static void logAdDebug(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        String tag = StringDecryptor.decryptToString(new byte[]{}, 155);
        try {
            VADLog.d(tag,
                    ByteDecoder.decode(new byte[]{}, 51) + adInfo.getSettingsText() + ByteDecoder.decode(new byte[]{}, 145) + adInfo.getDescription()
                            + ByteDecoder.decode(new byte[]{}, 234) + adInfo.getVersion() + StringDecryptor.decryptToString(new byte[]{}, 129)
                            + adInfo.getAdName() + ByteDecoder.decode(new byte[]{}, 20) + adInfo.getAdType());
        } catch (Throwable e) {
        }
    }
}
