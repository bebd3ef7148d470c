package app.secure.store;

import android.util.Log;

/**
 * Debug log of the app libraries and the ad SDK's report store.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * Always logs at debug level; tag and msg are passed on unchecked.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
