package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Text of a throwable for the log.
 */
public final class ThrowableUtil {
    private ThrowableUtil() {
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
