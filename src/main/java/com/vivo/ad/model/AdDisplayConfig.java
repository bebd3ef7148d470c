/*
 * Holds display settings parsed from one JSON object: whether the ad can be closed or skipped, and
 * a duration.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDisplayConfig implements Serializable{
    private int closeable;
    private int duration;
    private int skippable;

    public AdDisplayConfig(JSONObject jsonObject) {
        closeable = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{ }, 169), jsonObject, 0);
        // duration falls back to 1 while closeable and skippable fall back to 0; the two flags
        // read true only for exactly 1, so a stored 2 reads as false.
        duration = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{ }, 222), jsonObject, 1);
        skippable = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{ }, 204), jsonObject, 0);
    }

    public int getDuration() {
        return duration;
    }

    public boolean isSkippable() {
        return skippable == 1;
    }

    public boolean isCloseable() {
        return closeable == 1;
    }
}
