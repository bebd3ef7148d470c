/*
 * Base class for JSON serializers of BaseEntity subtypes that store a whole list as one delimited
 * string. Subclasses supply the single-item toJson and fromJson. toJsonList joins their output,
 * and fromJsonList splits it apart and drops any item whose parse returned null.
 */
package com.vivo.adloadsdk.manager.entity;

import app.crypto.strings.ByteDecoder;

import android.text.TextUtils;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.loader.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class EntitySerializer<T extends BaseEntity> {
    public abstract String toJson(T item);

    public abstract T fromJson(String jsonValue);

    public String toJsonList(List<T> items) {
        if (items != null && !items.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (T t : items) {
                String json = toJson(t);
                // The decoded separator is appended after every item, including the last one.
                stringBuilder.append(json).append(ByteDecoder.decode(new byte[]{}, 90));
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Returns null for null or empty input. It can return an empty list when every piece fails to
     * parse.
     */
    public List<T> fromJsonList(String jsonValues) {
        if (!TextUtils.isEmpty(jsonValues)) {
            // String.split treats its argument as a regular expression and drops trailing empty
            // strings, so a trailing separator does not produce an extra empty piece.
            String[] s = jsonValues.split(ByteDecoder.decode(new byte[]{}, 142));
            if (s != null && s.length > 0) {
                List<T> items = new ArrayList<>();
                for (int i = 0; i < s.length; i++) {
                    T t = fromJson(s[i]);
                    if (t != null) {
                        items.add(t);
                        AdLog.i(ByteDecoder.decode(new byte[]{}, 222), ByteDecoder.decode(new byte[]{}, 203) + t.toString());
                    }
                }
                return items;
            }
        }
        return null;
    }
}
