/*
 * Parses an ad dialog's on/off switch, title and content from one JSON object when it is built;
 * the fields are never changed afterwards.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDialogInfo implements Serializable {
    private int enabled;
    private String title;
    private String content;

    public AdDialogInfo(JSONObject jsonObject) {
        enabled = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 236), jsonObject, 0);
        title = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 129), jsonObject);
        content = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 51), jsonObject);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isEnabled() {
        // Only the exact value 1 counts as enabled, and the parse default of 0 means a missing key
        // reads as disabled.
        return enabled == 1;
    }

}
