/*
 * Holds an integer code and a text label read from one JSON object at construction; neither field
 * changes afterwards, and both are exposed only through getters.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ActionInfo implements Serializable {
    private int code;
    private String label;

    public ActionInfo(JSONObject obj) {
        // -1 is passed to getInt as the default for the code.
        this.code = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 181), obj, -1);
        this.label = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 15), obj);
    }

    public int getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }
}
