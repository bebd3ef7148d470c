package com.vivo.mobilead.stats;

import android.util.Log;

/**
 * Log of the id-provider client.
 */
public final class StatsLog {
    private StatsLog() {
    }

    /**
     * Each method forwards to android.util.Log at the same level. Nothing is filtered or buffered.
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
