package com.vivo.unionsdk;

/**
 * Tells the game's activities from the SDK's own pages and the system's.
 */
public class ActivityChecker {
    public static boolean matches(String className) {
        // Null never matches. Each prefix ends in a dot, so a package that only starts with the
        // same letters still counts as the game's.
        return className != null && !className.startsWith("com.vivo.unionsdk.")
            && !className.startsWith("com.vivo.sdkplugin.") && !className.startsWith("android.");
    }
}
