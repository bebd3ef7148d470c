/*
 * Turns an ad-list response into a list of AdInfo objects, one for each element of the response's
 * array field, after logging the status code and message it reads from the JSON. A status code of
 * 1 is the only success path. Every other code, and a success whose array is missing, ends in an
 * AdException. The version pair given at construction matters only for one specific error code,
 * where it decides whether the exit-float ad manager is told there is no ad before the error is
 * thrown.
 */
package com.vivo.mobilead.parser;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonResponseParser {

    /**
     * Read only together with minorVersion, in the check for error code 20240401.
     */
    private int majorVersion;

    private int minorVersion;

    public AdListParser(int majorVersion, int minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    @SneakyThrows
    @Override
    public Object parseResponse(JSONObject json) throws JSONException {
        if (json == null) {
            throw new AdException(402121, ByteDecoder.decode(new byte[]{}, 5));
        }
        int code = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 74), json);
        String msg = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 25), json);
        VADLog.d(ByteDecoder.decode(new byte[]{}, 162), ByteDecoder.decode(new byte[]{}, 175) + code + StringDecryptor.decryptToString(new byte[]{}, 142) + msg);

        List<AdInfo> adInfos;
        switch (code) {
            case 1:
                JSONArray adsJsonArray = JsonParserUtil.getJSONArray(
                        StringDecryptor.decryptToString(new byte[]{}, 137), json);
                adInfos = new ArrayList<AdInfo>();
                if (adsJsonArray != null) {
                    for (int i = 0; i < adsJsonArray.length(); i++) {
                        // Each array element is handed whole to the AdInfo constructor;
                        // getJSONObject throws JSONException for an element that is not an object,
                        // which aborts the whole list.
                        adInfos.add(new AdInfo(adsJsonArray.getJSONObject(i)));
                    }
                } else {
                    throw new AdException(402121, ByteDecoder.decode(new byte[]{}, 5));
                }
                break;
            case 20240401:
                // Only version 5.43 clears the exit-float manager's ad flag; every version then
                // throws the same error as the default case.
                if (majorVersion == 5 && minorVersion == 43) {
                    UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                }
                // falls through to the error
            default:
                // The type code and the message both come from the server code, and the server's
                // own msg is passed as the fallback message.
                throw new AdException(ErrorCodes.parseTypeCode(code), ErrorCodes.getMessageOrDefault(code, msg));
        }

        return adInfos;
    }
}
