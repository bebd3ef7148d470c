/*
 * Parses one message posted by the ad page into its action, data object, tag and callback id, each
 * read from the incoming JSON under a fixed key. AdWebView's bridge listener reads parameters from
 * getData and uses getCallbackId as the target of its replies, and toString joins all four fields
 * into one readable line.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class JsMessage {
    private String action;
    private JSONObject data;
    private String tag;
    private String callbackId;

    public JsMessage(JSONObject jsonObject) {
        action = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 160), jsonObject);
        data = JsonParserUtil.getObject(StringDecryptor.decryptToString(new byte[]{}, 140), jsonObject);
        tag = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 63), jsonObject);
        callbackId = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 199), jsonObject);
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return ByteDecoder.decode(new byte[]{}, 196) + action + "'" + StringDecryptor.decryptToString(new byte[]{}, 50) + data + ByteDecoder.decode(new byte[]{}, 236) + callbackId + "'" + StringDecryptor.decryptToString(new byte[]{}, 26) + tag + "'}";
    }
}
