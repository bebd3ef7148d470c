package com.vivo.adloadsdk;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the plugin host's JSON values; a missing key gives the default. */
public class JsonUtils {
    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        // json must not be null; a value that cannot be read as a number also gives the default.
        return json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json, long defaultValue) {
        return json.optLong(key, defaultValue);
    }

    public static String getString(String key, JSONObject json) {
        // A missing key gives an empty string rather than null.
        return json.optString(key, "");
    }

    public static JSONArray getJsonArray(String key, JSONObject json) {
        // These two return null when the key is missing or holds another type.
        return json.optJSONArray(key);
    }

    public static JSONObject getJsonObject(String key, JSONObject json) {
        return json.optJSONObject(key);
    }
}
