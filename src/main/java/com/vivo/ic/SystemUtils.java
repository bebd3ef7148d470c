package com.vivo.ic;

import android.os.Build;

/**
 * Facts about the phone the SDK runs on.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static boolean isVivoPhone() {
        // A match on either the manufacturer or the brand counts, in any case.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
