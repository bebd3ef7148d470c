package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-app switches and the union token that the service app left for this app.
 */
public class AppSettings {
    private static AppSettings instance;
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        // The application context, so the singleton never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("union_app_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads can't make two instances; only the first caller's context is
     * used, later ones are ignored.
     */
    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getUnionToken() {
        // Null when no token is stored.
        return prefs.getString("unionToken", null);
    }
}
