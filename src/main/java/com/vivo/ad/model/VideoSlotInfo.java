/*
 * Reads its own count, limit, mode and enabled values under separate JSON keys and overrides the
 * base getters to use them, so the matching values parsed by the base constructor are hidden.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoSlotInfo extends SlotBaseInfo implements Serializable {
    private int count;
    private int enabled;
    private int limit;
    private int mode;

    public VideoSlotInfo(JSONObject json) {
        super(json);
        this.count = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 9), json, 2);
        // The limit defaults to 15 when absent.
        this.limit = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 229), json, 15);
        this.mode = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 191), json, 2);
        this.enabled = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 37), json, 0);
    }

    @Override // com.vivo.ad.model.SlotBaseInfo
    public int getCount() {
        // Returns the count as read, without the base class floor at 0.
        return this.count;
    }

    @Override // com.vivo.ad.model.SlotBaseInfo
    public int getSlotType() {
        // Raises a slot type of 0 or less to 1.
        return Math.max(super.getSlotType(), 1);
    }

    @Override // com.vivo.ad.model.SlotBaseInfo
    public boolean isModeTwo() {
        return this.mode == 2;
    }

    @Override // com.vivo.ad.model.SlotBaseInfo
    public boolean isEnabled() {
        return this.enabled == 1;
    }

    @Override // com.vivo.ad.model.SlotBaseInfo
    public boolean isTypeOneOrTwo() {
        // Returns true whatever the slot type is.
        return true;
    }

    public int getLimit() {
        return this.limit;
    }
}
