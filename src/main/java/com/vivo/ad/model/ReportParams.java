package com.vivo.ad.model;

import java.util.HashMap;
import java.util.Map;

/** Extra key/values a click report carries beside its own (AdReportUtils.reportClick). */
public class ReportParams {
    private final Map<String, String> params = new HashMap<>();

    /**
     * Returns the live map, so whatever a caller puts in goes out with the report.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
