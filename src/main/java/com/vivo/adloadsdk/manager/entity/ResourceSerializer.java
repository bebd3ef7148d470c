/*
 * Converts ReceiverInfo entries to and from JSON for EntitySerializer's list storage. The name is
 * stored directly. The metaValues list is flattened into one string, with a decoded separator
 * after each value, and split back apart when reading.
 */
package com.vivo.adloadsdk.manager.entity;

import app.common.crypto.strings.decode.StringDecoder;
import app.crypto.strings.ByteDecoder;

import android.text.TextUtils;

import com.vivo.adloadsdk.JsonUtils;
import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.loader.ReceiverInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceSerializer extends EntitySerializer<ReceiverInfo> {
    @Override
    public String toJson(ReceiverInfo item) {
        Map<String, Object> map = new HashMap<>();
        map.put(ByteDecoder.decode(new byte[]{}, 247), item.name);
        StringBuilder builder = new StringBuilder();
        List<String> metaValues = item.metaValues;
        // A null list is written the same way as an empty one, as an empty string.
        if (metaValues != null) {
            for (String value : metaValues) {
                // Each value is followed by the separator, so values A and B become A, separator,
                // B, separator.
                builder.append(value).append(ByteDecoder.decode(new byte[]{}, 106));
            }
        }
        String metaValue = builder.toString();
        map.put(StringDecoder.decode(new byte[]{}, 38), metaValue);
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }


    @Override
    public ReceiverInfo fromJson(String jsonValue) {
        ReceiverInfo item = new ReceiverInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonValue);
            item.name = JsonUtils.getString(ByteDecoder.decode(new byte[]{}, 128), jsonObject);
            String metaValue = JsonUtils.getString(StringDecoder.decode(new byte[]{}, 69), jsonObject);
            // An empty stored string leaves metaValues as ReceiverInfo's constructor set it.
            // Arrays.asList gives a fixed-size list, so adding or removing elements later throws
            // UnsupportedOperationException. split drops trailing empty pieces.
            if (!TextUtils.isEmpty(metaValue)) {
                item.metaValues = Arrays.asList(metaValue.split(ByteDecoder.decode(new byte[]{}, 14)));
            }
        } catch (JSONException e) {
            AdLog.e(StringDecoder.decode(new byte[]{}, 27), ByteDecoder.decode(new byte[]{}, 197), e);
            // A null result makes fromJsonList skip this entry.
            item = null;
        }
        return item;
    }
}
