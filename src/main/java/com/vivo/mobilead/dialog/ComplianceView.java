package com.vivo.mobilead.dialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad view that describes its parts (the ad, its buttons, its close control) for the click
 * report; {@link com.vivo.mobilead.util.sec.ViewPropertyUtil} reads them.
 */
public interface ComplianceView {
    /**
     * Describes the ad itself; its buttons and close control come from the two getters below.
     */
    JSONObject getAdCompntInfo();

    JSONArray getBtnCompntInfos();

    JSONObject getCloseCompntInfo();
}
