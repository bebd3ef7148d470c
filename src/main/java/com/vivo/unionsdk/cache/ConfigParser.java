/*
 * Turns a server response into a flat string map: it reads a nested object, parses one of its
 * string fields as JSON and copies every top-level key of that inner object into the map returned
 * in a DataResult.
 */
package com.vivo.unionsdk.cache;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {

    /**
     * The context argument is not kept.
     */
    public ConfigParser(Context context) {

    }

    @Override
    public DataResult parseData(JSONObject jsonObject) throws JSONException {
        // getJSONObject and getString throw JSONException when the field is missing, and the
        // exception leaves this method.
        jsonObject = jsonObject.getJSONObject(StringDecryptor.decryptToString(new byte[]{}, 240));
        String strConfig = jsonObject.getString(ByteDecoder.decode(new byte[]{}, 227));
        jsonObject = new JSONObject(strConfig);
        Map<String, String> values = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // getString turns non-string values into text, so a number 5 is stored as "5".
            String value = jsonObject.getString(key);
            values.put(key, value);
        }

        DataResult dataResult = new DataResult();
        dataResult.setData(values);
        return dataResult;
    }
}
