/*
 * Parses one ad size entry, an ad type with a width and a height, from a JSON object; AdGroup
 * builds these for its splash and item entries.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdSize implements Serializable {
    private int adType;
    private int width;
    private int height;

    public AdSize(JSONObject adObject) {
        // Unlike most of these model classes, no default is passed to these lookups, so the value
        // for a missing key is whatever JsonParserUtil chooses.
        this.adType = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 144), adObject);
        this.width = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 180), adObject);
        this.height = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 182), adObject);
        // 读取但不保存结果
        JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 230), adObject, -1);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getAdType() {
        return adType;
    }

}
