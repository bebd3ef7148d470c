package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account's order number and the time of the last pay launch.
 */
public class SdkPreferences {
    private static SdkPreferences instance;
    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        // The application context, so the singleton never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferences(context);
        }
        return instance;
    }

    public void setOrderNo(String orderNo) {
        prefs.edit().putString("orderNo", orderNo).apply();
    }

    /**
     * Overwrites the last value; only one time is kept.
     */
    public void recordTimestamp(long time) {
        prefs.edit().putLong("timestamp", time).apply();
    }
}
