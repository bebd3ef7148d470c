/*
 * Base for parsers that take a JSONObject: parse rejects null with AdException code 402123 and
 * otherwise delegates to the subclass's parseResponse, so a subclass called through parse never
 * sees null.
 */
package com.vivo.mobilead.parser;

import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.net.AdException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseParser extends ResponseParser {

    public Object parse(JSONObject json) throws AdException, JSONException {
        if (json == null) {
            throw new AdException(402123, StringDecryptor.decryptToString(new byte[]{}, 206));
        } else {
            return parseResponse(json);
        }
    }

    public abstract Object parseResponse(JSONObject json) throws JSONException;
}
