package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An ad's video: the address it plays from.
 */
public class VideoInfo implements Serializable {
    private final String url;

    /**
     * Only the url comes from the JSON; videoId stays null, since nothing in this class sets it.
     */
    public VideoInfo(JSONObject json) {
        url = JsonParserUtil.getString("url", json);
    }

    public String getUrl() {
        return url;
    }
    private String videoId;
    public String getVideoId() { return videoId; }
}
