package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The installed client plugin's entry, and the plugin files that must not be installed.
 */
public class ConfigStore {
    private static ConfigStore instance;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_plugin_config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        // The first caller's context is used; later contexts are ignored.
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public ConfigEntry getEntry() {
        // With nothing saved yet this returns null, not an empty entry.
        String json = prefs.getString("entry", null);
        return json == null ? null : ConfigEntry.fromJson(json);
    }

    public void save(ConfigEntry entry) {
        // apply writes in the background, while a read right after still sees the new value in
        // memory.
        prefs.edit().putString("entry", ConfigEntry.toJson(entry)).apply();
    }

    public boolean isBlocked(String fileName) {
        // The default set covers a file with no blocked list. A null name is never blocked.
        Set<String> blocked = prefs.getStringSet("blocked", new HashSet<String>());
        return fileName != null && blocked.contains(fileName);
    }
}
