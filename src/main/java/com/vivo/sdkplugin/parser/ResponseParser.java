/*
 * Builds a ResponseData from a JSON response by reading one nested object and copying seven fields
 * from it: code, message, status, token, session id, expire and type. A ResponseData is returned
 * in every case. When the nested object is absent, no setter runs and every field keeps
 * ResponseData's defaults.
 */
package com.vivo.sdkplugin.parser;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.sdkplugin.response.ResponseData;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class ResponseParser extends DataParser {

    @Override
    public DataResult parseData(JSONObject jsonObject) {
        ResponseData responseData = new ResponseData();
        JSONObject data = JsonParser.getJSONObject(jsonObject, ByteDecoder.decode(new byte[]{}, 170));
        // A missing nested object is not treated as an error here; the caller still gets a
        // ResponseData back.
        if (data != null) {
            // Each value is stored exactly as JsonParser returns it, so a missing key leaves
            // whatever value that helper yields.
            int code = JsonParser.getInt(data, ByteDecoder.decode(new byte[]{}, 119));
            responseData.setCode(code);
            String message = JsonParser.getString(data, StringDecryptor.decryptToString(new byte[]{}, 164));
            responseData.setMessage(message);
            int status = JsonParser.getInt(data, StringDecryptor.decryptToString(new byte[]{}, 8));
            responseData.setStatus(status);
            String token = JsonParser.getString(data, ByteDecoder.decode(new byte[]{}, 88));
            responseData.setToken(token);
            String sessionId = JsonParser.getString(data, StringDecryptor.decryptToString(new byte[]{}, 124));
            responseData.setSessionId(sessionId);
            int expire = JsonParser.getInt(data, StringDecryptor.decryptToString(new byte[]{}, 96));
            responseData.setExpire(expire);
            int type = JsonParser.getInt(data, StringDecryptor.decryptToString(new byte[]{}, 35));
            responseData.setType(type);
        }
        return responseData;
    }
}
