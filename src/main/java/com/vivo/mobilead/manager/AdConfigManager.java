package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in the app's shared preferences: what the server's ad config sets
 * (refresh interval, offset, report interval) and what other parts store by key.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private static final String PREFS = "vivo_ad_config";
    private static final String KEY_INTERVAL = "interval";
    private static final String KEY_OFFSET = "offset";
    private static final String KEY_REFRESH_INTERVAL = "refresh_interval";
    private static final String KEY_APP_LIST_UPDATE_TIME = "app_list_update_time";
    private static final String KEY_REPORT_SWITCHES = "report_switches";
    private static final String KEY_CACHE_ENABLED = "cache_enabled";
    private static final String KEY_CK = "ck";
    private static final String KEY_SAVED_VALUE = "saved_value";
    private static final String KEY_SMALL_CARD_POS_ID = "small_card_pos_id";
    private static final String KEY_SMALL_CARD_INTERVAL = "small_card_interval";

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static AdConfigManager getPreferences() {
        return INSTANCE;
    }

    /**
     * Looked up on each call because the context arrives only when the SDK starts; before that,
     * every getter returns its default and every setter does nothing.
     */
    private SharedPreferences prefs() {
        Context context = GalbeTecHelper.from().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            // apply writes to disk in the background; a read right after it in this process
            // already sees the new value.
            p.edit().putInt(key, value).apply();
        }
    }

    private long getLong(String key, long defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getLong(key, defValue);
    }

    private void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }

    private String getString(String key) {
        SharedPreferences p = prefs();
        // Both a missing value and a missing context read as an empty string.
        return p == null ? "" : p.getString(key, "");
    }

    /** The settings can be read: the SDK has its context. */
    public boolean isReady() {
        return prefs() != null;
    }

    /** Seconds between the server's config checks; a negative value keeps the one stored. */
    public void setInterval(long seconds) {
        // Zero is stored like any other value.
        if (seconds >= 0) {
            putLong(KEY_INTERVAL, seconds);
        }
    }

    public void setOffset(int offset) {
        putInt(KEY_OFFSET, offset);
    }

    public void setRefreshInterval(int seconds) {
        putInt(KEY_REFRESH_INTERVAL, seconds);
    }

    public long getAppListUpdateTime() {
        // 0 when never set, or before the SDK has started.
        return getLong(KEY_APP_LIST_UPDATE_TIME, 0L);
    }

    public void setAppListUpdateTime(long time) {
        putLong(KEY_APP_LIST_UPDATE_TIME, time);
    }

    /** One bit a report kind; all on until the server says otherwise. */
    public int getReportSwitches() {
        // -1 has every bit set, so each kind stays on until a value is stored.
        return getInt(KEY_REPORT_SWITCHES, -1);
    }

    public boolean isCacheEnabled() {
        // Only a stored 1 turns the cache on; a missing key or any other number reads as off.
        return getInt(KEY_CACHE_ENABLED, 0) == 1;
    }

    public String getCk() {
        return getString(KEY_CK);
    }

    public String getSavedValue() {
        return getString(KEY_SAVED_VALUE);
    }

    public String getSmallCardPosId() {
        return getString(KEY_SMALL_CARD_POS_ID);
    }

    public long getSmallCardInterval() {
        // 0 when never set, or before the SDK has started.
        return getLong(KEY_SMALL_CARD_INTERVAL, 0L);
    }
}
