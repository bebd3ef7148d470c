package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/**
 * Reads JSON fields with defaults in place of missing ones.
 */
public class JsonParser {
    public static String getString(JSONObject json, String key) {
        return json == null ? null : json.optString(key, null);
    }

    /**
     * -1 stands for a missing key, a value that isn't a number, and an actual -1 alike.
     */
    public static int getInt(JSONObject json, String key) {
        return json == null ? -1 : json.optInt(key, -1);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? -1L : json.optLong(key, -1L);
    }

    /**
     * false for a null object, a missing key or a value that can't be read as a boolean.
     */
    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
