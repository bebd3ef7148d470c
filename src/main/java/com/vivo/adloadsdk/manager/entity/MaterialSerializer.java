/*
 * Converts ActivityConfig entries to and from JSON for EntitySerializer's list storage. toJson
 * writes the name, launch mode, theme, soft input mode, config changes and screen orientation
 * under decoded keys, and adds the process name only when it is non-empty. fromJson reads all
 * seven fields back and returns null on a JSONException, which makes fromJsonList skip the entry.
 */
package com.vivo.adloadsdk.manager.entity;

import app.common.crypto.strings.decode.StringDecoder;
import app.crypto.strings.ByteDecoder;

import android.text.TextUtils;

import com.vivo.adloadsdk.JsonUtils;
import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.loader.ActivityConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialSerializer extends EntitySerializer<ActivityConfig> {
    @Override
    public String toJson(ActivityConfig item) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 182), item.name);
        // launchMode is boxed to Integer explicitly, while put autoboxes the other int fields.
        Integer introspection = item.launchMode;
        map.put(ByteDecoder.decode(new byte[]{}, 40), introspection);
        map.put(ByteDecoder.decode(new byte[]{}, 198), item.theme);
        map.put(StringDecoder.decode(new byte[]{}, 93), item.softInputMode);
        map.put(ByteDecoder.decode(new byte[]{}, 80), item.configChanges);
        map.put(ByteDecoder.decode(new byte[]{}, 70), item.screenOrientation);
        // An empty or null process name leaves its key out of the JSON entirely, so on read the
        // value comes from how JsonUtils.getString handles a missing key.
        if (!TextUtils.isEmpty(item.processName)) {
            map.put(StringDecoder.decode(new byte[]{}, 232), item.processName);
        }
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }


    @Override
    public ActivityConfig fromJson(String jsonValue) {
        ActivityConfig item = new ActivityConfig();
        try {
            JSONObject jsonObject = new JSONObject(jsonValue);
            item.name = JsonUtils.getString(StringDecoder.decode(new byte[]{}, 86), jsonObject);
            item.launchMode = JsonUtils.getInt(StringDecoder.decode(new byte[]{}, 53), jsonObject);
            item.theme = JsonUtils.getInt(ByteDecoder.decode(new byte[]{}, 53), jsonObject);
            item.softInputMode = JsonUtils.getInt(ByteDecoder.decode(new byte[]{}, 99), jsonObject);
            item.configChanges = JsonUtils.getInt(StringDecoder.decode(new byte[]{}, 182), jsonObject);
            item.screenOrientation = JsonUtils.getInt(StringDecoder.decode(new byte[]{}, 47), jsonObject);
            item.processName = JsonUtils.getString(ByteDecoder.decode(new byte[]{}, 209), jsonObject);
        } catch (JSONException e) {
            AdLog.w(ByteDecoder.decode(new byte[]{}, 17), ByteDecoder.decode(new byte[]{}, 184), e);
            // Returning null instead of a partly filled item keeps incomplete activity entries out
            // of the parsed list.
            item = null;
        }
        return item;
    }
}
