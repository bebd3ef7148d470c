/*
 * Wraps an error response: the constructor pulls an integer code and a message string from the
 * given JSON object through JsonParserUtil, and the two getters return them unchanged.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdErrorInfo implements java.io.Serializable
{
    private int code;
    private String message;
    public AdErrorInfo(JSONObject info)
    {
        super();
        this.code = JsonParserUtil.getInt(
                StringDecryptor.decryptToString(new byte[]{}, 74)
                , info);
        this.message = JsonParserUtil.getString(
                ByteDecoder.decode(new byte[]{}, 102)
                , info);
    }

    public String getMessage()
    {
        return this.message;
    }

    public int getCode()
    {
        return this.code;
    }
}
