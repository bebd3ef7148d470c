package com.vivo.ic.jsonparser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads of a JSONObject: a missing key, a null object or a value of another type
 * gives the default.
 */
public final class JsonParserUtil {
    private JsonParserUtil() {
    }

    public static String getString(String name, JSONObject json) {
        // An explicit JSON null gives null here. optString would turn it into the text "null".
        if (json == null || name == null || !json.has(name) || json.isNull(name)) {
            return null;
        }
        // Numbers and booleans come back as their text, so 5 gives "5".
        return json.optString(name, null);
    }

    public static int getInt(String name, JSONObject json) {
        return getInt(name, json, 0);
    }

    public static int getInt(String name, JSONObject json, int defValue) {
        if (json == null || name == null || !json.has(name)) {
            return defValue;
        }
        try {
            // Numbers and numeric strings are coerced, so 2.9 gives 2 and "7" gives 7. Anything
            // else, including null, gives defValue.
            return json.getInt(name);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long getLong(String name, JSONObject json) {
        return getLong(name, json, 0L);
    }

    public static long getLong(String name, JSONObject json, long defValue) {
        if (json == null || name == null || !json.has(name)) {
            return defValue;
        }
        try {
            return json.getLong(name);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static float getFloat(String name, JSONObject json) {
        return getFloat(name, json, 0f);
    }

    public static float getFloat(String name, JSONObject json, float defValue) {
        if (json == null || name == null || !json.has(name)) {
            return defValue;
        }
        try {
            // Read as a double and then narrowed, so large or very precise values lose digits.
            return (float) json.getDouble(name);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static JSONObject getObject(String name, JSONObject json) {
        // A missing key, or a value that is not an object, gives null. getJSONArray does the same
        // for arrays.
        return json == null || name == null ? null : json.optJSONObject(name);
    }

    public static JSONArray getJSONArray(String name, JSONObject json) {
        return json == null || name == null ? null : json.optJSONArray(name);
    }

    public static List<String> getStringArray(String name, JSONObject json) {
        JSONArray array = getJSONArray(name, json);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not strings become their text, and a JSON null becomes "null".
            list.add(array.optString(i));
        }
        return list;
    }
}
