package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.vivo.unionsdk.utils.LOG;

/**
 * Logs the SDK's failures and counts them per kind; fatal ones are kept as the last crash.
 */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private SharedPreferences prefs;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_crash", Context.MODE_PRIVATE);
    }

    public void report(Throwable e, boolean fatal) {
        LOG.e("CrashReporter", fatal ? "fatal" : "caught", e);
        // Before init nothing is counted; the failure is only logged.
        if (prefs != null) {
            String kind = e.getClass().getName();
            // Counts are keyed by exception class name, e.g. a third
            // java.lang.IllegalStateException stores 3.
            SharedPreferences.Editor editor = prefs.edit().putInt(kind, prefs.getInt(kind, 0) + 1);
            if (fatal) {
                // Only the newest fatal trace is kept; each one overwrites the last.
                editor.putString("lastCrash", Log.getStackTraceString(e));
            }
            editor.apply();
        }
    }
}
