/*
 * Holds an id, a weight and a label read from JSON, with 0 as the fallback for both ints.
 * parseList turns a JSON array into ScoredLabel objects, skipping any element that throws while
 * being read or built, and toString joins the three fields for display.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoredLabel implements Serializable {
    private int id;
    private String label;
    private int weight;

    public ScoredLabel(JSONObject jsonObject) {
        id = JsonParserUtil.getInt(ByteDecoder.decryptToString(new byte[]{}, 187), jsonObject, 0);
        weight = JsonParserUtil.getInt(ByteDecoder.decryptToString(new byte[]{}, 11), jsonObject, 0);
        label = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 85), jsonObject);
    }

    /**
     * Returns null for a null or empty array, and an empty list if every element fails.
     */
    public static List<ScoredLabel> parseList(JSONArray jsonArray) {
        List<ScoredLabel> articles = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            articles = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // A failing element is dropped and the loop continues, so the result can be
                    // shorter than the input array.
                    articles.add(new ScoredLabel(jsonArray.getJSONObject(i)));
                } catch (Throwable e) {
                    // Ignore
                }
            }
        }
        return articles;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        // Only the label is followed by a single quote; id and weight are appended bare.
        return ByteDecoder.decryptToString(new byte[]{}, 190) +
                id +
                StringDecryptor.decryptToString(new byte[]{}, 168) + weight +
                ByteDecoder.decryptToString(new byte[]{}, 86) + label + '\'' +
                '}';
    }
}
