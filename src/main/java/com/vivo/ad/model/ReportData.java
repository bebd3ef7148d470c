/*
 * A mutable record whose public fields callers fill in; toJson copies six of them into a new
 * JSONObject under decoded keys. Status starts at -1, and isEnabled is true only when status is
 * exactly 1.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportData {
    public int type;
    public String name;
    public int count = 0;
    public double score = 0;
    public float ratio = 0;
    public int status = -1;

    public boolean isEnabled() {
        return status == 1;
    }

    /**
     * Each call builds a new object, so later changes to the fields do not reach JSON that was
     * already returned.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ByteDecoder.decryptToString(new byte[]{}, 182), type);
        jsonObject.put(StringDecryptor.decryptToString(new byte[]{}, 95), name);
        jsonObject.put(StringDecryptor.decryptToString(new byte[]{}, 99), status);
        jsonObject.put(ByteDecoder.decryptToString(new byte[]{}, 20), count);
        jsonObject.put(ByteDecoder.decryptToString(new byte[]{}, 247), score);
        jsonObject.put(StringDecryptor.decryptToString(new byte[]{}, 102), ratio);
        return jsonObject;
    }
}
