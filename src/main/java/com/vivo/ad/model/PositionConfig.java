/*
 * Parses a JSON object into a default list of slots and a list of rules that each carry their own
 * slots. findSlots uses these to pick a slot list for a given screen. Parsing logs the first
 * Throwable and stops, keeping the entries built before it. Null entries in either array are
 * skipped.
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

public class PositionConfig implements Serializable {


    private List<IntervalListInfo> slots = new ArrayList<IntervalListInfo>();
    private List<AdSection> rules = new ArrayList<AdSection>();

    public PositionConfig(JSONObject json) {

        try {
            JSONArray intervalsJson = JsonParserUtil.getJSONArray(ByteDecoder.decode(
                    new byte[]{-22, -125, -16, -101, -55, -84, -49, -69, -56}, 152), json);
            // A missing or empty array leaves the list empty rather than null.
            if (intervalsJson != null && intervalsJson.length() > 0) {
                for (int i = 0; i < intervalsJson.length(); i++) {
                    JSONObject slotJson = intervalsJson.getJSONObject(i);
                    if (slotJson != null) {
                        this.slots.add(new IntervalListInfo(slotJson));
                    }
                }
            }

            JSONArray rulesJson = JsonParserUtil.getJSONArray(StringDecryptor.decryptToString(new byte[]{}, 145), json);
            if (rulesJson != null && rulesJson.length() > 0) {
                for (int i = 0; i < rulesJson.length(); i++) {
                    JSONObject ruleJson = rulesJson.getJSONObject(i);
                    if (ruleJson != null) {
                        this.rules.add(new AdSection(ruleJson));
                    }
                }
            }
        } catch (Throwable e) {


            String s = ByteDecoder.decode(new byte[]{}, 230) + e.getMessage();
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 116), s);
        }
    }

    public List<IntervalListInfo> findSlots(int screenWidth, int screenHeight, int density, int refreshRate) {
        // Rules are consulted only when density is at least screenWidth and refreshRate is at
        // least screenHeight. For example, width 1080, height 2400, density 1080 and refreshRate
        // 2400 reach the rules, while density 720 returns the default slots.
        if (density < screenWidth || refreshRate < screenHeight) {
            return slots;
        }

        if (rules != null && !rules.isEmpty()) {
            // the first rule that is null, has no matcher or matches decides the result
            for (AdSection it : this.rules) {
                if (it != null && it.getMatcher() != null && !it.getMatcher().matches(screenWidth, screenHeight, density, refreshRate))
                    continue;
                if (it != null) {
                    // A null rule makes the method return null rather than the default slots, so
                    // callers must handle null.
                    return it.getItems();
                } else {
                    return null;
                }
            }
        }

        // Reached when no rules exist or when every rule has a matcher that rejects the screen.
        return slots;
    }
}
