package com.vivo.mobilead.dialog;

import org.json.JSONArray;

/**
 * An ad view with close controls that describes them (one JSON object each, with its area) for
 * the click report; {@link com.vivo.mobilead.util.sec.ViewPropertyUtil} reads them.
 */
public interface CloseableView {
    /**
     * One JSON object per close control, each giving its area.
     */
    JSONArray getCloseCompntInfos();
}
