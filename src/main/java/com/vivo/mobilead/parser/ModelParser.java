/*
 * Extracts plugin information from a response whose status code is 1 by handing its nested data
 * object to PluginManager.parsePluginInfo. Any other code becomes an AdException built through
 * ErrorCodes. A null input returns null here, though parse in the base class rejects null before
 * this method runs.
 */
package com.vivo.mobilead.parser;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.PluginManager;
import com.vivo.mobilead.model.PluginInfo;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodes;
import com.vivo.mobilead.util.VADLog;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class ModelParser extends JsonResponseParser {

    @SneakyThrows
    @Override
    public Object parseResponse(JSONObject json) {
        PluginInfo pluginInfo = null;
        if (json != null) {
            int code = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 78), json);
            String msg = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 244), json);
            switch (code) {
                case 1:
                    JSONObject dataJson = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 177), json);
                    // This branch only changes what is logged; parsePluginInfo receives dataJson
                    // even when it is null.
                    if(dataJson != null){
                        VADLog.d(ByteDecoder.decode(new byte[]{}, 50), StringDecryptor.decryptToString(new byte[]{}, 34));
                    } else {
                        VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 167), ByteDecoder.decode(new byte[]{}, 107));
                    }
                    pluginInfo = PluginManager.getInstance().parsePluginInfo(dataJson);
                    break;
                default:
                    // The server message is the fallback when ErrorCodes has no message of its own
                    // for the code.
                    throw new AdException(ErrorCodes.parseTypeCode(code), ErrorCodes.getMessageOrDefault(code, msg));
            }
        }

        return pluginInfo;
    }
}
