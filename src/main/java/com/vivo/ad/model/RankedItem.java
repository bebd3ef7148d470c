/*
 * Holds a rank, a weight and a label read from JSON. compareTo orders instances by weight,
 * ascending, so sorting a list puts the lightest weight first; rank takes no part in the ordering.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RankedItem implements Comparable<RankedItem>, Serializable {
    private int weight;
    private int rank;
    private String label;

    public RankedItem(JSONObject json) {
        rank = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 197), json);
        weight = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 230), json);
        label = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 74), json);
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public int compareTo(RankedItem o) {
        // The sign of the difference sets the order: weights 3 and 7 give -4, which places 3
        // first, and equal weights give 0.
        return this.getWeight() - o.getWeight();
    }

    public int getRank() {
        return rank;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Weight and label are each followed by a single quote; rank is appended without one.
        return ByteDecoder.decryptToString(new byte[]{}, 146) +
                rank +
                StringDecryptor.decryptToString(new byte[]{}, 98) + weight + '\'' +
                StringDecryptor.decryptToString(new byte[]{}, 198) + label + '\'' +
                '}';
    }
}
