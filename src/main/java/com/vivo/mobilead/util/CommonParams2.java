package com.vivo.mobilead.util;

import org.json.JSONObject;

/** Report parameters shared by the ad cards. */
public class CommonParams2 {
    /** The shown component's info, as the ad keeps it for later reports. */
    public static String getComponentParams(JSONObject componentInfo) {
        // A null info gives an empty string, so reports never get null here.
        return componentInfo == null ? "" : componentInfo.toString();
    }
}
