package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings for this app, kept in its own preferences file.
 */
public class PackageSettings {
    private static PackageSettings instance;
    private final SharedPreferences prefs;

    private PackageSettings(Context context) {
        // The application context, so the singleton never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("union_package_settings", Context.MODE_PRIVATE);
    }

    public static synchronized PackageSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PackageSettings(context);
        }
        return instance;
    }

    public boolean isEnabled(String key) {
        // A flag never set reads as false.
        return prefs.getBoolean(key, false);
    }

    public void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setProductEnabled(String key, boolean enabled) {
        // Shares setFlag's keys, so a product switch and a flag of the same name are one value.
        setFlag(key, enabled);
    }

    public String getChannelCode() {
        return prefs.getString("channelCode", null);
    }

    public void setChannelCode(String code) {
        prefs.edit().putString("channelCode", code).apply();
    }

    public int getChannelStatus() {
        // 0 when never set.
        return prefs.getInt("channelStatus", 0);
    }

    public void setChannelStatus(int status) {
        prefs.edit().putInt("channelStatus", status).apply();
    }

    public long getLastFetchTime() {
        // 0 when never fetched.
        return prefs.getLong("lastFetchTime", 0L);
    }

    public void setLastFetchTime(long time) {
        prefs.edit().putLong("lastFetchTime", time).apply();
    }

    public String getUuid() {
        return prefs.getString("uuid", null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    public void saveUid(String uid) {
        prefs.edit().putString("uid", uid).apply();
    }

    /** The last account logged in, as the login command hands it back to the service app. */
    public String getLoginInfo() {
        // Reads the same key that saveUid writes.
        return prefs.getString("uid", null);
    }

    public String getLoginExtra() {
        return prefs.getString("loginExtra", null);
    }

    public int[] getAssistViewPosition() {
        // Both default to 0 when no position was saved.
        return new int[]{prefs.getInt("assistX", 0), prefs.getInt("assistY", 0)};
    }

    public void saveAssistViewPosition(int x, int y) {
        // Both go in one apply, so x and y are saved together.
        prefs.edit().putInt("assistX", x).putInt("assistY", y).apply();
    }
}
