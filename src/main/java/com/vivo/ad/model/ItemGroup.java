/*
 * Parses a group record from JSON: a code (fallback 0), an int array of ids, a name and a level
 * (fallback 1). parseList builds ItemGroup objects from a JSON array and skips any element that
 * fails. parseIntArray reads the id array and handles its own errors, so a bad id array leaves ids
 * null instead of failing the constructor.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemGroup implements Serializable {
    private int code;
    private int[] ids;
    private String name;
    private int level;

    public ItemGroup(JSONObject jsonObject) {
        code = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 167), jsonObject, 0);
        ids = parseIntArray(ByteDecoder.decryptToString(new byte[]{}, 5), jsonObject);
        name = JsonParserUtil.getString(ByteDecoder.decryptToString(new byte[]{}, 135), jsonObject);
        level = JsonParserUtil.getInt(ByteDecoder.decryptToString(new byte[]{}, 35), jsonObject, 1);
    }

    /**
     * Returns null, not an empty list, for a null or empty array; if every element fails, the
     * result is an empty list.
     */
    public static List<ItemGroup> parseList(JSONArray jsonArray) {
        List<ItemGroup> itemsList = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            itemsList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // A failing element, such as a non-object entry, is dropped while the rest
                    // still parse, so positions in the result may not line up with positions in
                    // the input.
                    itemsList.add(new ItemGroup(jsonArray.getJSONObject(i)));
                } catch (Throwable e) {
                    // Ignore
                }
            }
        }
        return itemsList;
    }

    /**
     * Returns null when the key is empty, the object is null, or the value is missing or JSON
     * null.
     */
    private int[] parseIntArray(String name, JSONObject jsonObject) {
        int[] result = null;
        if (!TextUtils.isEmpty(name) && jsonObject != null && !jsonObject.isNull(name)) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray(name);
                // Any element that cannot be read as an int throws; the error is logged and the
                // whole result becomes null rather than a partly filled array.
                result = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    result[i] = jsonArray.getInt(i);
                }
            } catch (Exception e) {
                VADLog.e(ByteDecoder.decryptToString(new byte[]{}, 190), ByteDecoder.decryptToString(new byte[]{}, 31));
                result = null;
            }
        }

        return result;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the internal array itself, so changes made by the caller show up in this object.
     */
    public int[] getIds() {
        return ids;
    }

    @Override
    public String toString() {
        // Ids are printed through Arrays.toString, which prints "null" when the array is absent.
        return StringDecryptor.decryptToString(new byte[]{}, 78) +
                code +
                ByteDecoder.decryptToString(new byte[]{}, 41) + Arrays.toString(ids) +
                ByteDecoder.decryptToString(new byte[]{}, 91) + name + '\'' +
                StringDecryptor.decryptToString(new byte[]{}, 215) + level +
                '}';
    }
}
