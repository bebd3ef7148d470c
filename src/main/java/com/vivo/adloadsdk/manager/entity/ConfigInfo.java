/*
 * Builds a config entity from a JSON object by reading two ints, two strings and an optional
 * integer array under decoded keys. An int key that is missing or not numeric falls back to 0, and
 * a missing string key falls back to an empty string.
 */
package com.vivo.adloadsdk.manager.entity;

import app.crypto.strings.ByteDecoder;
import app.common.crypto.strings.decode.StringDecoder;
import com.vivo.adloadsdk.loader.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigInfo extends BaseEntity {
    public int interval;
    public int limit;
    public List<Integer> codes;
    public String url;
    public String md5;


    public ConfigInfo() {
    }

    public ConfigInfo(JSONObject jsonObject) {
        this.interval = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, 43), 0);
        this.limit= jsonObject.optInt(ByteDecoder.decode(new byte[]{}, 200), 0);
        this.url = jsonObject.optString(ByteDecoder.decode(new byte[]{}, 160), "");
        this.md5 = jsonObject.optString(StringDecoder.decode(new byte[]{}, 225), "");
        JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 235));
        // codes stays null when the array key is absent, so callers must null-check it. Array
        // elements that are not numeric become 0 through optInt.
        if (jsonArray != null) {
            codes = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                codes.add(jsonArray.optInt(i));
            }
        }
    }
}
