/*
 * Static helpers over org.json: null-tolerant reads and writes, serializing ReportData lists to a
 * JSON array string, turning arrays into integer lists, and flattening JSON text into nested maps
 * down to a set depth. Failures are swallowed and become defaults, empty collections, an empty
 * string or null.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.ad.model.ReportData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Returns defaultValue for a null json or id. Otherwise org.json's optString also returns it
     * when the key is absent.
     */
    public static String optString(String id, JSONObject json, String defaultValue) {
        if (null == json || null == id) {
            return defaultValue;
        }
        return json.optString(id, defaultValue);
    }

    /**
     * Each element's toJson result is stored at the same index. Any exception while building
     * discards the whole array and returns "", as does a null list.
     */
    public static String toJsonArrayString(List<ReportData> list) {
        if (null != list) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int index = 0; index < list.size(); ++index) {
                    jsonArray.put(index, list.get(index).toJson());
                }
                return jsonArray.toString();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * All or nothing: one element not boxed as Integer, such as the "2" in [1, "2"] or the 2.5 in
     * [1, 2.5], makes the whole result an empty list. The empty result is the immutable
     * Collections.emptyList.
     */
    public static List<Integer> toIntegerList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0)
            return Collections.emptyList();
        List<Integer> resultCodes = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                Object value = jsonArray.get(i);
                if (value instanceof Integer) {
                    resultCodes.add((Integer) value);
                } else {
                    return Collections.emptyList();
                }
            }
        } catch (Throwable e) {
            return Collections.emptyList();
        }
        return resultCodes;
    }

    /**
     * dp is the remaining depth, and each nested array or object uses one level. "{"a":{"b":1}}"
     * with dp 1 gives {a={}}, and with dp 2 gives {a={b="1"}}. Array entries are keyed "0", "1"
     * and so on, and scalars are stored as strings.
     */
    public static Map<String, Object> parseJsonToMap(String json, int dp) {
        Map<String, Object> map = new HashMap<>();
        if (dp <= 0 || TextUtils.isEmpty(json)) {
            return map;
        }
        String data = json.trim();
        try {
            // The first character after trimming picks array or object parsing. Whitespace-only
            // input passes isEmpty but trims to "", so charAt(0) throws and the method returns
            // null.
            if (data.charAt(0) == '[') {
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object value = jsonArray.get(i);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        map.put(String.valueOf(i), parseJsonToMap(value.toString().trim(), dp - 1));
                    } else {
                        map.put(String.valueOf(i), jsonArray.getString(i));
                    }
                }
            } else if (data.charAt(0) == '{') {
                JSONObject object = new JSONObject(data);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = object.get(key);
                    Object parseResult;
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        parseResult = parseJsonToMap(value.toString().trim(), dp - 1);
                    } else {
                        // Scalars inside objects are trimmed. Array scalars come from getString
                        // untrimmed.
                        parseResult = value.toString().trim();
                    }
                    map.put(key, parseResult);
                }
            } else {
                VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 9), StringDecryptor.decryptToString(new byte[]{}, 158));
            }
        } catch (Exception e) {
            VADLog.e(ByteDecoder.decode(new byte[]{}, 15), ByteDecoder.decode(new byte[]{}, 245), e);
            // null marks a parse failure, unlike the empty map returned for dp <= 0, empty input,
            // or text that starts with neither bracket.
            map = null;
        }
        return map;
    }

    /**
     * Does nothing for a null json or an empty key, and logs any failure of put.
     */
    public static void putInt(JSONObject json, String key, int value) {
        if (json == null || TextUtils.isEmpty(key))
            return;
        try {
            json.put(key, value);
        } catch (Exception e) {
            VADLog.w(StringDecryptor.decryptToString(new byte[]{}, 162), StringDecryptor.decryptToString(new byte[]{}, 106), e);
        }
    }

    /**
     * Unlike putInt, this does not check the key, and any exception from put is swallowed. In
     * org.json, putting a null value removes the key.
     */
    public static void putString(JSONObject json, String key, String value) {
        if (null == json) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }

}
