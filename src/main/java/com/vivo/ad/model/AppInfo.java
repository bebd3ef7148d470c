/*
 * Holds four strings that the constructor reads from a JSON object through
 * JsonParserUtil.getString, each under a key decoded at runtime; the getters return them unchanged
 * and nothing modifies them afterwards.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AppInfo implements Serializable {
    private String title;
    private String description;
    private String url;
    private String icon;

    /**
     * The value a field takes when its key is absent is decided by JsonParserUtil.getString.
     */
    public AppInfo(JSONObject jsonObject) {
        title = JsonParserUtil.getString(ByteDecoder.decryptToString(new byte[]{}, 59), jsonObject);
        description = JsonParserUtil.getString(ByteDecoder.decryptToString(new byte[]{}, 166), jsonObject);
        url = JsonParserUtil.getString(ByteDecoder.decryptToString(new byte[]{}, 226), jsonObject);
        icon = JsonParserUtil.getString(ByteDecoder.decryptToString(new byte[]{}, 63), jsonObject);
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
