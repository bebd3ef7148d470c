/*
 * Extends TagInfo: the superclass constructor reads its own fields from the same JSON object
 * before this class adds an integer duration, which defaults to 0 when its key is missing.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class VideoMaterial extends TagInfo {
    private int duration;

    public VideoMaterial(JSONObject jsonObject) {
        super(jsonObject);
        duration = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 66), jsonObject, 0);
    }

    public int getDuration() {
        return duration;
    }
    private String packageName;
    public String getPackageName() { return packageName; }
    private String appId;
    public String getAppId() { return appId; }
    private int versionCode;
    public int getVersionCode() { return versionCode; }
    private String description;
    public String getDescription() { return description; }
}
