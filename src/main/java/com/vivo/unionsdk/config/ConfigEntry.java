/*
 * Holds one downloadable config item (id, version, priority, download URL, file name, size and
 * enabled flag) and converts it to and from a JSON string. toJson and toString write it out, and
 * fromJson reads it back, returning null rather than throwing on bad input. compareTo orders
 * entries by version alone.
 */
package com.vivo.unionsdk.config;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import org.json.JSONObject;

/**
 * Natural order uses version only, so two entries with equal versions compare as 0 whatever their
 * priority or other fields.
 */
public class ConfigEntry implements Comparable<ConfigEntry> {
    public String id;
    public int version;
    public int priority;
    public String downloadUrl;

    public String fileName;

    public int size;

    public boolean enabled;

    /**
     * Writes all seven fields under keys from the decoder calls. Any exception while building the
     * object yields an empty string instead of JSON.
     */
    public static String toJson(ConfigEntry entry) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decryptToString(new byte[]{}, 71), entry.id);
            json.put(ByteDecoder.decode(new byte[]{}, 94), entry.version);
            json.put(StringDecryptor.decryptToString(new byte[]{}, 163), entry.priority);

            json.put(StringDecryptor.decryptToString(new byte[]{}, 249), entry.downloadUrl);


            json.put(ByteDecoder.decode(new byte[]{}, 116), entry.fileName);

            json.put(ByteDecoder.decode(new byte[]{}, 56), entry.size);
            json.put(StringDecryptor.decryptToString(new byte[]{}, 69), entry.enabled);

            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int compareTo(ConfigEntry configEntry) {
        // A null argument sorts before this entry, so compareTo does not throw on null.
        if (configEntry == null) {
            return 1;
        }
        // Returns the difference of the two versions: version 6 against 4 gives 2, so this entry
        // sorts after the other.
        return version - configEntry.version;
    }

    @Override
    public String toString() {
        // Wraps the toJson output between two decoded strings. If toJson fails, only the wrapping
        // is left.
        return StringDecryptor.decryptToString(new byte[]{}, 78) + toJson(this) + ByteDecoder.decode(new byte[]{}, 4);
    }

    /**
     * Each field uses a strict getter, so a missing key, a wrong type or a malformed string makes
     * the whole call return null rather than a partly filled entry.
     */
    public static ConfigEntry fromJson(String jsonStr) {
        try {
            ConfigEntry entry = new ConfigEntry();
            JSONObject json = new JSONObject(jsonStr);

            entry.id = json.getString(ByteDecoder.decode(new byte[]{}, 43));
            entry.version = json.getInt(ByteDecoder.decode(new byte[]{}, 76));
            entry.priority = json.getInt(ByteDecoder.decode(new byte[]{}, 17));
            entry.downloadUrl = json.getString(StringDecryptor.decryptToString(new byte[]{}, 237));

            entry.fileName = json.getString(StringDecryptor.decryptToString(new byte[]{}, 184));
            entry.size = json.getInt(ByteDecoder.decode(new byte[]{}, 2));
            entry.enabled = json.getBoolean(StringDecryptor.decryptToString(new byte[]{}, 118));
            return entry;
        } catch (Exception e) {
            return null;
        }
    }
}
