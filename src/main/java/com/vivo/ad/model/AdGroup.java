/*
 * Builds a group of ad size entries from JSON: an optional single splash entry and a list of item
 * entries, each turned into an AdSize. All parsing runs inside one try block, so any failure is
 * logged and stops further parsing, keeping whatever was built before it.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdGroup implements Serializable {
    private AdSize splash;
    /**
     * Initialised here so that getItems returns an empty list, not null, when the array is missing
     * or parsing fails.
     */
    private List<AdSize> items = new ArrayList<>();

    public AdGroup(final JSONObject jsonObject) {
        try {
            byte[] splashKey = new byte[]{114, 99, 71, 111, 121, 54, 68, 106, 106, 79, 75, 69, 55, 89, 111, 61, 10};
            JSONObject splashObject = JsonParserUtil.getObject(StringDecryptor.decryptToString(splashKey, 206), jsonObject);
            if (splashObject != null) {
                splash = new AdSize(splashObject);
            }
            JSONArray itemsArray = JsonParserUtil.getJSONArray(StringDecryptor.decryptToString(new byte[]{}, 182), jsonObject);
            if (itemsArray != null && itemsArray.length() > 0) {
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject object = itemsArray.getJSONObject(i);
                    // Null entries are skipped, so the list can hold fewer items than the array
                    // length.
                    if (object != null) {
                        AdSize item = new AdSize(object);
                        items.add(item);
                    }
                }
            }
        } catch (Throwable t) {
            String error = StringDecryptor.decryptToString(new byte[]{}, 218) + t.getMessage();
            VADLog.e(ByteDecoder.decode(new byte[]{}, 253), error);
        }
    }

    public AdSize getSplash() {
        return splash;
    }

    public List<AdSize> getItems() {
        return items;
    }

}
