/*
 * Holds one key and one value string read from a JSON object under two run-time decoded keys; both
 * fields are public, so any caller can change them.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdKeyValue implements Serializable {
    public String key;
    public String value;

    public AdKeyValue(JSONObject jsonObject) {
        key = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{ }, 106), jsonObject);
        value = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{ }, 5), jsonObject);
    }
}
