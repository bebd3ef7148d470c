/*
 * Wraps two optional parts of one JSON response: the constructor looks up two nested objects by
 * run-time decoded keys and builds an AdGroup and a DeliveryInfo from them.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdContainer implements Serializable {
    private AdGroup banner;
    private DeliveryInfo splash;

    public AdContainer(JSONObject jsonObject) {
        JSONObject bannerJSON = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{ }, 163), jsonObject);
        // A missing nested object leaves the field null, so getBanner and getSplash can return
        // null and callers must check for that.
        if (bannerJSON != null) {
            banner = new AdGroup(bannerJSON);
        }
        JSONObject splashJSON = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{ }, 90), jsonObject);
        if (splashJSON != null) {
            splash = new DeliveryInfo(splashJSON);
        }
    }

    public AdGroup getBanner() {
        return banner;
    }

    public DeliveryInfo getSplash() {
        return splash;
    }
}
