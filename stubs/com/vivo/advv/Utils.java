/*
 * Stand-in for the advv template engine's helpers (outside code, not in the first commit): the
 * dp-to-pixel conversion and the test for a bound expression that its widgets use.
 */
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    /** Pixels for a length in dp on this screen. */
    public static int dp2px(double dp) {
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Whether a template value is an expression bound to the data ("${...}") rather than a value. */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
