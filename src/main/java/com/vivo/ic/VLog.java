package com.vivo.ic;

import android.util.Log;

/**
 * Log helper of the ic library; the tag names the library.
 */
public final class VLog {
    /**
     * Every tag gets this prefix, so "dm" logs as "ic.dm".
     */
    private static final String PREFIX = "ic.";

    private VLog() {
    }

    public static void v(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, msg, tr);
    }
}
