/*
 * Holds a status code and message read from one JSON object by run-time decoded keys, with 0 used
 * as the fallback value for the code.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdStatus implements Serializable {
    private Integer code;
    private String message;
    public boolean enabled;

    public AdStatus(JSONObject jsonObject) {
        code = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{ }, 58), jsonObject, 0);
        message = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{ }, 181), jsonObject);
    }

    public String getMessage() {
        return message;
    }

    public Integer getCode() {
        return code;
    }
}
