/*
 * Reads a show delay and a show duration as integers from a JSON object, each defaulting to 0 when
 * its key is missing, and keeps them fixed after construction.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdPosition implements Serializable {
    private int showDelay = 0;
    private int showDuration = 0;

    public AdPosition(JSONObject jsonObject) {
        showDelay = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 103), jsonObject, 0);
        showDuration = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 61), jsonObject, 0);
    }

    public int getShowDelay() {
        return showDelay;
    }

    public int getShowDuration() {
        return showDuration;
    }

}
