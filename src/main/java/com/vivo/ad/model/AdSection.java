/*
 * Builds one section model from a JSON object: a FrameMatcher from a nested object and a list of
 * IntervalListInfo entries from a nested array, both found under keys decoded at runtime. The
 * matcher is built before the array is read, so a failure while reading the array still leaves the
 * matcher set.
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

public class AdSection implements Serializable {
    private FrameMatcher matcher;
    /**
     * Starts as an empty list, so getItems returns an empty list rather than null when the array
     * is absent or empty.
     */
    private List<IntervalListInfo> items = new ArrayList<>();

    public AdSection(JSONObject sniffSessionDataJO) {
        JSONObject object = JsonParserUtil.getObject(ByteDecoder.decryptToString(new byte[]{}, 107), sniffSessionDataJO);
        matcher = new FrameMatcher(object);

        try {
            JSONArray array = JsonParserUtil.getJSONArray(ByteDecoder.decryptToString(new byte[]{104, 1, 114, 25, 75, 46, 77, 57, 74}, 26), sniffSessionDataJO);
            if (array != null && array.length() > 0) {
                // Entries are added one by one, so if a later element throws, the entries already
                // added stay in the list.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject contentListItemsJO = array.getJSONObject(i);
                    if (contentListItemsJO != null) {
                        items.add(new IntervalListInfo(contentListItemsJO));
                    }
                }
            }
        } catch (Throwable tr) {
            // Any Throwable from the array parsing is logged with its message and swallowed, so
            // this block never makes the constructor throw.
            VADLog.e(ByteDecoder.decryptToString(new byte[]{}, 215), StringDecryptor.decryptToString(new byte[]{}, 148) + tr.getMessage());
        }
    }

    public FrameMatcher getMatcher() {
        return matcher;
    }

    public List<IntervalListInfo> getItems() {
        return items;
    }
}
