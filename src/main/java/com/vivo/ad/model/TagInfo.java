/*
 * Holds a name string and an integer value read from one JSON object, exposed through getters.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class TagInfo implements Serializable {
    private String name;
    private int value;

    public TagInfo(JSONObject json) {
        this.name = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 166), json);
        // Unlike the other integer reads in these models, this getInt call passes no default
        // value.
        this.value = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 175), json);
    }

    public int getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }
}
