/*
 * Checks a response's status code and, on success (code 1), returns the whole JSON object
 * serialised back to a string for the caller to parse again; any other code is raised as an
 * AdException. The full response is logged before the code is read.
 */
package com.vivo.mobilead.parser;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodes;
import com.vivo.mobilead.util.VADLog;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class RawJsonParser extends JsonResponseParser {

    @SneakyThrows
    @Override
    public Object parseResponse(JSONObject json) {
        String result = null;
        if (json != null) {
            VADLog.d(ByteDecoder.decode(new byte[]{}, 132), ByteDecoder.decode(new byte[]{}, 47) + json);
            int code = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 87), json);
            String msg = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 26), json);
            VADLog.d(ByteDecoder.decode(new byte[]{}, 94), StringDecryptor.decryptToString(new byte[]{}, 166) + code + StringDecryptor.decryptToString(new byte[]{}, 0) + msg);

            switch (code) {
                case 1:
                    // The string keeps every field, including the status code and data object,
                    // which PluginUpdateTask reads again after parsing the text itself.
                    result = json.toString();
                    break;
                default:
                    throw new AdException(ErrorCodes.parseTypeCode(code), ErrorCodes.getMessageOrDefault(code, msg));
            }
        }

        return result;
    }
}
