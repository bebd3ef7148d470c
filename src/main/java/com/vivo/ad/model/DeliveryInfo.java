/*
 * Reads a set of delivery timings, four float rates, three integer flags and an optional nested
 * position config from one JSON object, then exposes them read-only. The JSON key names are
 * produced at runtime by ByteDecoder and StringDecryptor calls, so each field's source key is only
 * known by running them. No method changes state after construction, so an instance reflects
 * exactly the JSON it was built from.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class DeliveryInfo implements Serializable {
    private long clickTime;
    /**
     * Stays null when the JSON has no object under its key, so callers of getExtra must handle
     * null.
     */
    private PositionConfig extra;
    private float firstRate;
    private float secondRate;
    private float thirdRate;
    private float fourthRate;
    private long requestTime;
    private long showTime;
    private long duration;
    private long expireTime;
    private long closeTime;
    /**
     * These 0 initializers match the defaults passed to getInt in the constructor, which always
     * assigns all three fields.
     */
    private int flagOne = 0;
    private int flagTwo = 0;
    private int weight = 0;

    public DeliveryInfo(JSONObject json) {
        this.requestTime = JsonParserUtil.getLong(ByteDecoder.decode(new byte[]{}, 58), json);
        this.expireTime = JsonParserUtil.getLong(ByteDecoder.decode(new byte[]{}, 112), json);
        this.showTime = JsonParserUtil.getLong(ByteDecoder.decode(new byte[]{}, 67), json);
        this.clickTime = JsonParserUtil.getLong(StringDecryptor.decryptToString(new byte[]{}, 116), json);
        this.closeTime = JsonParserUtil.getLong(StringDecryptor.decryptToString(new byte[]{}, 60), json);
        this.duration = JsonParserUtil.getLong(ByteDecoder.decode(new byte[]{}, 32), json);
        this.firstRate = JsonParserUtil.getFloat(ByteDecoder.decode(new byte[]{}, 107), json);
        this.secondRate = JsonParserUtil.getFloat(StringDecryptor.decryptToString(new byte[]{}, 150), json);
        this.thirdRate = JsonParserUtil.getFloat(ByteDecoder.decode(new byte[]{}, 214), json);
        this.fourthRate = JsonParserUtil.getFloat(StringDecryptor.decryptToString(new byte[]{}, 21), json);
        // A PositionConfig is built only when getObject yields a non-null object, so a missing
        // entry leaves extra null instead of building a config from nothing.
        JSONObject extraObj = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 82), json);
        if (extraObj != null) {
            this.extra = new PositionConfig(extraObj);
        }
        // These three integer reads pass 0 as getInt's default, while the long and float reads
        // above pass no default.
        this.flagOne = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 243), json, 0);
        this.flagTwo = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 145), json, 0);
        this.weight = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 39), json, 0);
    }

    public int getFlagOne() {
        return this.flagOne;
    }

    public int getFlagTwo() {
        return this.flagTwo;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public int getWeight() {
        return this.weight;
    }

    public long getCloseTime() {
        return this.closeTime;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public float getFirstRate() {
        return this.firstRate;
    }

    public float getSecondRate() {
        return this.secondRate;
    }

    public float getThirdRate() {
        return this.thirdRate;
    }

    public float getFourthRate() {
        return this.fourthRate;
    }

    public long getShowTime() {
        return this.showTime;
    }

    public long getClickTime() {
        return this.clickTime;
    }

    public PositionConfig getExtra() {
        return this.extra;
    }
}
