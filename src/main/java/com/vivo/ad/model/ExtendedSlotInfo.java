/*
 * Extends the base slot fields with display text, icon and image URLs and a show cap, all read
 * from the same JSON object that the base constructor parses first. Each string falls back to its
 * own decoded default through JsonUtils.optString when its key is absent.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ExtendedSlotInfo extends SlotBaseInfo implements Serializable {
    private String buttonText;
    private String desc;
    private String iconUrl;
    private String imageUrl;
    private int maxShow;
    private String title;

    public ExtendedSlotInfo(JSONObject json) {
        super(json);
        this.maxShow = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 95), json, 0);
        this.title = JsonUtils.optString(ByteDecoder.decode(new byte[]{}, 70), json, ByteDecoder.decode(new byte[]{}, 169));
        this.iconUrl = JsonUtils.optString(ByteDecoder.decode(new byte[]{}, 123), json, ByteDecoder.decode(new byte[]{}, 204));
        this.desc = JsonUtils.optString(StringDecryptor.decryptToString(new byte[]{}, 168), json, StringDecryptor.decryptToString(new byte[]{}, 224));
        this.buttonText = JsonUtils.optString(StringDecryptor.decryptToString(new byte[]{}, 206), json, StringDecryptor.decryptToString(new byte[]{}, 77));
        this.imageUrl = JsonUtils.optString(ByteDecoder.decode(new byte[]{}, 196), json, ByteDecoder.decode(new byte[]{}, 207));
    }

    public String getDesc() {
        return this.desc;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Caps the show limit by the base count, which is itself floored at 0; for example maxShow 5
     * and count 3 give 3, and a missing maxShow key gives 0 because 0 is its default.
     */
    public int getClampedMaxShow() {
        return Math.min(this.maxShow, getCount());
    }
}
