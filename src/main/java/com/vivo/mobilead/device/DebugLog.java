/*
 * Gates debug logging behind a static flag that starts false; when it is on, logDebug turns null
 * into a decoded placeholder and passes the text to VADLog.d.
 */
package com.vivo.mobilead.device;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.util.VADLog;

/**
 * 打印Debug日志
 */
public final class DebugLog {

    /**
     * Debug日志开关
     */
    private static boolean debugEnabled = false;

    /**
     * 根据开关，判断是否打印Debug级别日志
     */
    public static void logDebug(Object object) {
        if (!debugEnabled) {
            return;
        }

        // Null is swapped for a placeholder first because calling toString on null would throw.
        if (object == null) {
            object = StringDecryptor.decryptToString(new byte[]{}, 232);
        }

        VADLog.d(ByteDecoder.decryptToString(new byte[]{}, 9), object.toString());
    }
}
