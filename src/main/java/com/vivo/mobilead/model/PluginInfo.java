package com.vivo.mobilead.model;

import com.vivo.ad.data.AdPosition;
import com.vivo.ad.model.ReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ad strategy that the server hands out: positions, the ad sources of each position code
 * with their weights, and the load timeout of each position type.
 */
public class PluginInfo {
    public static final long DEFAULT_TIMEOUT = 5000L;

    public int status;
    public String version;
    public List<AdPosition> positions = new ArrayList<>();
    public HashMap<String, List<ReportData>> adConfigs = new HashMap<>();
    public HashMap<Integer, Long> timeouts = new HashMap<>();

    public boolean isEnabled() {
        return status == 1;
    }
    public HashMap<Integer, HashMap<String, com.vivo.ad.model.TextConfig>> configMap;
}
