/*
 * Holds three integers read from one JSON object.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class MetricConfig implements Serializable {


    public int minCount;
    public int maxCount;
    public int stepCount;

    public MetricConfig(JSONObject jsonObject) {
        // Any exception ends parsing quietly, so fields read before the failure keep their values
        // and the rest stay 0.
        try {
            this.minCount = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 76), jsonObject);
            this.maxCount = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 57), jsonObject);
            this.stepCount = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 43), jsonObject);
        } catch (Exception ignored) {
        }
    }
}
