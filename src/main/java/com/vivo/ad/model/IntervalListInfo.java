/*
 * Parses a JSON array of four-integer arrays into AdRuleItem time ranges, reading each in order as
 * start hour, start minute, end hour and end minute. Entries of any other length are skipped, and
 * an exception inside the try stops parsing and is logged, keeping the items added so far.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntervalListInfo implements Serializable {
    /**
     * Starts empty so getItems returns an empty list rather than null when the array is missing or
     * parsing fails.
     */
    private List<AdRuleItem> items = new ArrayList();

    public IntervalListInfo(JSONObject json) {
        JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 11), json);
        try {
            JSONArray arr = JsonParserUtil.getJSONArray(ByteDecoder.decode(new byte[]{}, 255), json);
            if (arr != null) {
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        // getJSONArray throws if the element is not an array, which ends the loop
                        // through the catch below and drops the remaining entries.
                        JSONArray innerArr = arr.getJSONArray(i);
                        // each entry is a four-value array
                        if (innerArr != null && innerArr.length() == 4) {
                            AdRuleItem item = new AdRuleItem();
                            item.setStartHour(innerArr.getInt(0));
                            item.setStartMinute(innerArr.getInt(1));
                            item.setEndHour(innerArr.getInt(2));
                            item.setEndMinute(innerArr.getInt(3));
                            this.items.add(item);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 117), StringDecryptor.decryptToString(new byte[]{}, 74) + t.getMessage());
        }
    }

    public List<AdRuleItem> getItems() {
        return this.items;
    }
}
