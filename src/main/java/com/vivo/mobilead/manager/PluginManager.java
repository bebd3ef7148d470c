package com.vivo.mobilead.manager;

import com.vivo.ad.data.AdPosition;
import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.model.PluginInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the ad strategy in force, parsed from the server's answer.
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    /**
     * Each parse replaces the whole object, and this class never changes it in place.
     */
    private volatile PluginInfo pluginInfo;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public String getVersion() {
        PluginInfo info = pluginInfo;
        // Empty when no strategy has been parsed yet or it has no version.
        return info == null || info.version == null ? "" : info.version;
    }

    /**
     * Parses {status, version, positions: [{id, name}], configs: {code: [{type, name, count,
     * score, ratio, status}]}, timeouts: {positionType: millis}} and puts it in force.
     */
    public PluginInfo parsePluginInfo(JSONObject json) {
        if (json == null) {
            // A null answer leaves the strategy in force unchanged.
            return null;
        }
        PluginInfo info = new PluginInfo();
        info.status = json.optInt("status");
        info.version = json.optString("version");
        JSONArray positions = json.optJSONArray("positions");
        // A missing array gives no positions; entries that are not objects are skipped.
        for (int i = 0; positions != null && i < positions.length(); i++) {
            JSONObject p = positions.optJSONObject(i);
            if (p != null) {
                info.positions.add(new AdPosition(p.optInt("id"), p.optString("name")));
            }
        }
        JSONObject configs = json.optJSONObject("configs");
        for (Iterator<String> it = configs == null ? null : configs.keys(); it != null && it.hasNext(); ) {
            String code = it.next();
            // A code whose value is not an array still gets an empty list.
            JSONArray sources = configs.optJSONArray(code);
            List<ReportData> list = new ArrayList<>();
            for (int i = 0; sources != null && i < sources.length(); i++) {
                JSONObject s = sources.optJSONObject(i);
                if (s != null) {
                    ReportData d = new ReportData();
                    d.type = s.optInt("type");
                    d.name = s.optString("name");
                    d.count = s.optInt("count");
                    d.score = s.optDouble("score", 0);
                    d.ratio = (float) s.optDouble("ratio", 0);
                    // status is -1 when absent, while the other fields fall back to 0 or an empty
                    // string.
                    d.status = s.optInt("status", -1);
                    list.add(d);
                }
            }
            info.adConfigs.put(code, list);
        }
        JSONObject timeouts = json.optJSONObject("timeouts");
        for (Iterator<String> it = timeouts == null ? null : timeouts.keys(); it != null && it.hasNext(); ) {
            String type = it.next();
            try {
                // Keys must be whole numbers: "5" becomes type 5 and "a" is skipped; a value that
                // is not a number reads as 0.
                info.timeouts.put(Integer.valueOf(type), timeouts.optLong(type));
            } catch (NumberFormatException ignored) {
            }
        }
        // Put in force only after the whole answer is parsed, so readers never see a half-filled
        // strategy.
        pluginInfo = info;
        return info;
    }
}
