/*
 * Adds a limit, a target URL and an interval to the base slot fields. The caller's slotType
 * argument picks the default URL used when the JSON has none.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class TemplateSlotInfo extends SlotBaseInfo implements Serializable {
    private int interval;
    private int limit;
    private String targetUrl;

    /**
     * The slotType parameter is separate from the slot type that the base constructor reads from
     * JSON.
     */
    public TemplateSlotInfo(JSONObject json, int slotType) {
        super(json);
        this.limit = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 208), json, 0);
        String defaultUrl = resolveTemplate(slotType);
        this.targetUrl = JsonUtils.optString(ByteDecoder.decode(new byte[]{}, 95), json, defaultUrl);
        // The interval defaults to 6 when absent.
        this.interval = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 210), json, 6);
    }

    /**
     * Maps 2, then 3 or 4, then 5 to three different decoded strings; any other type gets an empty
     * string.
     */
    private String resolveTemplate(int slotType) {
        if (slotType != 2) {
            if (slotType != 3 && slotType != 4) {
                if (slotType != 5) {
                    return "";
                }
                return ByteDecoder.decode(new byte[]{}, 204);
            }
            return ByteDecoder.decode(new byte[]{}, 51);
        }
        return StringDecryptor.decryptToString(new byte[]{}, 154);
    }

    public int getInterval() {
        return this.interval;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Caps the limit by the base count; for example limit 10 and count 4 give 4.
     */
    public int getClampedLimit() {
        return Math.min(this.limit, getCount());
    }
}
