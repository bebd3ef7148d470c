/*
 * Stand-in for the advv template engine's logger (outside code, not in the first commit):
 * hands on to android.util.Log.
 */
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
