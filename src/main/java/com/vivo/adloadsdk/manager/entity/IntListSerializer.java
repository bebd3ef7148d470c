/*
 * Turns a list of integers into a JSON array string. If building the array throws, it logs a
 * warning and returns null.
 */
package com.vivo.adloadsdk.manager.entity;

import app.common.crypto.strings.decode.StringDecoder;

import com.vivo.adloadsdk.AdLog;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class IntListSerializer {
    public String toJson(List<Integer> codes) {
        try {
            JSONArray jsonArray = new JSONArray(codes);
            return jsonArray.toString();
        } catch (Exception e) {
            AdLog.w(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 127), e);
        }
        return null;
    }

    /**
     * Returns the shared immutable empty list whatever the input is, so callers cannot add to the
     * result.
     */
    public List<Integer> fromJson(String jsonValue) {
        return Collections.emptyList();
    }
}
