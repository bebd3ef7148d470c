/*
 * Converts ConfigInfo to and from a JSON string for EntitySerializer's list storage. toJson copies
 * every field into a map keyed by decoded names and wraps that map in a JSONObject. fromJson
 * parses the string back into a fresh ConfigInfo, and returns null on any JSONException so that
 * the list reader skips that entry.
 */
package com.vivo.adloadsdk.manager.entity;

import app.crypto.strings.ByteDecoder;
import app.common.crypto.strings.decode.StringDecoder;
import com.vivo.adloadsdk.JsonUtils;
import com.vivo.adloadsdk.AdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSerializer extends EntitySerializer<ConfigInfo>{
    @Override
    public String toJson(ConfigInfo entity) {
        Map<String, Object> map = new HashMap<>();
        // The interval is boxed to Integer before it goes into the Object-valued map.
        Integer introspection = entity.interval;
        map.put(ByteDecoder.decode(new byte[]{}, 193), introspection);
        map.put(ByteDecoder.decode(new byte[]{}, 134), entity.limit);
        map.put(StringDecoder.decode(new byte[]{}, 44), entity.codes);
        map.put(StringDecoder.decode(new byte[]{}, 239), entity.url);
        map.put(ByteDecoder.decode(new byte[]{}, 249), entity.md5);
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    @Override
    public ConfigInfo fromJson(String jsonValue) {
        ConfigInfo configInfo = new ConfigInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonValue);
            configInfo.interval = JsonUtils.getInt(ByteDecoder.decode(new byte[]{}, 80), jsonObject);
            configInfo.limit= JsonUtils.getInt(ByteDecoder.decode(new byte[]{}, 202), jsonObject);
            JSONArray jsonArray = JsonUtils.getJsonArray(ByteDecoder.decode(new byte[]{}, 68), jsonObject);
            // Unlike the ConfigInfo(JSONObject) constructor, this path always sets a non-null
            // list, which is empty when the array key is absent.
            List<Integer> codes = new ArrayList<>();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                // getInt throws JSONException on an element that is not numeric, so the whole
                // entity is discarded instead of that element being stored as 0.
                codes.add(jsonArray.getInt(i));
            }
            configInfo.codes = codes;
            configInfo.url= JsonUtils.getString(StringDecoder.decode(new byte[]{}, 214), jsonObject);
            configInfo.md5= JsonUtils.getString(StringDecoder.decode(new byte[]{}, 161), jsonObject);
        } catch (JSONException e) {
            AdLog.e(ByteDecoder.decode(new byte[]{}, 96), ByteDecoder.decode(new byte[]{}, 161), e);
            // A null result tells fromJsonList to drop this entry instead of keeping a half-filled
            // config.
            configInfo = null;
        }
        return configInfo;
    }
}
