/*
 * Stand-in for the ad-mediation library's logger (outside code, not in the first commit):
 * hands on to android.util.Log.
 */
package celb.utils;

import android.util.Log;

public final class MLog {
    private MLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
