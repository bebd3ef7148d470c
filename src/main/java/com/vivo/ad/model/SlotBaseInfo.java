/*
 * Reads a slot's type, count, mode, enabled flag and level from JSON and answers simple questions
 * about them. Subclasses call this constructor first and may override the getters.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class SlotBaseInfo implements Serializable {
    private int level;
    private int slotType;
    private int count;
    private int mode;
    private int enabled;

    public int getLevel() {
        return this.level;
    }

    public SlotBaseInfo(JSONObject json) {
        this.slotType = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 162), json, 0);
        // count and mode default to 2, while the other three integers default to 0.
        this.count = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 31), json, 2);
        this.mode = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 59), json, 2);
        this.enabled = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 128), json, 0);
        this.level = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 41), json, 0);
    }

    /**
     * Floors the count at 0, so a negative value from JSON reads as 0.
     */
    public int getCount() {
        return Math.max(this.count, 0);
    }

    public int getSlotType() {
        return this.slotType;
    }

    public boolean isModeTwo() {
        return this.mode == 2;
    }

    /**
     * Only the exact value 1 counts as enabled; 0, 2 or a missing key all give false.
     */
    public boolean isEnabled() {
        return this.enabled == 1;
    }

    public boolean isTypeOneOrTwo() {
        int i = this.slotType;
        return i == 1 || i == 2;
    }
}
