/*
 * Thin wrapper over android.util.Log that puts a fixed prefix from ByteDecoder before every tag
 * and returns early while the enabled flag is false.
 */
package com.vivo.baselib.common;

import app.crypto.strings.ByteDecoder;

import android.util.Log;

/**
 * 日志类
 */
public class DebugLog {
    /**
     * The flag is private and never assigned in this class, so, as shown, error and warn return
     * before reaching Log.
     */
    private static boolean enabled = false;

    private static String buildTag(String tag) {
        return new StringBuilder(ByteDecoder.decode(new byte[]{}, 167)).append(tag).toString();
    }

    public static void error(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.e(buildTag(tag), msg);
    }

    public static void warn(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.w(buildTag(tag), msg);
    }
}
