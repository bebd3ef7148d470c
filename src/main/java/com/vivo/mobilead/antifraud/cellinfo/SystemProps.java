/*
 * Builds a map of string values read by reflection from the static fields of one class whose name
 * is decoded at run time. The flag picks which decoded list of field names filters the fields, and
 * when true it also adds one separately read field under its own key. Any failure ends collection
 * quietly and returns the entries gathered so far.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.antifraud.log.ReflectUtil;
import com.vivo.mobilead.antifraud.util.TextDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class SystemProps {

    public static HashMap<String, String> collectProps(boolean old) {
        HashMap<String, String> properties = new HashMap<>();
        try {
            String className = TextDecoder.decodeString(StringDecryptor.decryptToString(new byte[]{}, 58));
            Field[] fields = ReflectUtil.getFields(className);
            String rawNames;
            if (old) {
                // This inner try lets a failure on the extra field be skipped while the filtered
                // loop below still runs.
                try {
                    Object fieldValue = ReflectUtil.getFieldValue(className, TextDecoder.decodeString(ByteDecoder.decode(new byte[]{}, 14)));
                    if (fieldValue != null) {
                        properties.put(TextDecoder.decodeString(ByteDecoder.decode(new byte[]{}, 48)), fieldValue.toString());
                    }
                } catch (Throwable ignored) {
                }
                rawNames = ByteDecoder.decode(new byte[]{}, 174);
            } else {
                rawNames = StringDecryptor.decryptToString(new byte[]{}, 98);
            }
            // Only static fields whose lower-cased name appears in this list are collected.
            String names = TextDecoder.decodeString(rawNames);
            for (Field field : fields) {
                field.setAccessible(true);
                String key = field.getName().toLowerCase();
                // This is a substring test on the whole decoded list text, so a short field name
                // matches wherever it occurs inside it, not only as a complete entry.
                if (names.contains(key)) {
                    // A static field holding null throws here, and the outer catch then returns
                    // early, dropping every field after it.
                    properties.put(key, field.get(null).toString());
                }
            }
        } catch (Exception ignored) {
        }
        return properties;
    }
}
