/*
 * Reads four int margins from JSON under keys decoded at runtime, passing 0 as the fallback
 * argument for top and left and 5 for bottom and right; the getters return the values unchanged.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Insets implements Serializable {
    private int left;
    private int right;
    private int top;
    private int bottom;

    /**
     * The reads run in a different order from the field declarations, but each read is independent
     * of the others.
     */
    public Insets(JSONObject jsonObject) {
        top = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 209), jsonObject, 0);
        left = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 167), jsonObject, 0);
        bottom = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 114), jsonObject, 5);
        right = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 103), jsonObject, 5);
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }
}
