package com.vivo.ic.spmanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the SDK's preference files: one SharedPreferences file, opened by {@link #init}.
 */
public class BaseSharePreference {
    /**
     * Null until init runs, so any get or put before then throws NullPointerException.
     */
    private SharedPreferences preferences;
    private boolean commitAtOnce;

    /**
     * Opens the file {@code name}; with {@code commitAtOnce} writes are committed before they
     * return, else applied in the background.
     */
    public void init(Context context, String name, boolean commitAtOnce) {
        // Keeps the application context, so the preferences never hold an activity.
        this.preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        this.commitAtOnce = commitAtOnce;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        save(preferences.edit().putInt(key, value));
    }

    public void putLong(String key, long value) {
        save(preferences.edit().putLong(key, value));
    }

    public void putString(String key, String value) {
        save(preferences.edit().putString(key, value));
    }

    private void save(SharedPreferences.Editor editor) {
        // commit blocks the calling thread until the write reaches disk. apply updates memory at
        // once and writes to disk later.
        if (commitAtOnce) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
