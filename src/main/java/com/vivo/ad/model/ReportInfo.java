package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The report id that an ad's server answer gives for its quick-app reports.
 */
public class ReportInfo implements Serializable {
    private final String reportId;

    /**
     * Read once at construction, so a later change to the JSON does not reach it.
     */
    public ReportInfo(JSONObject json) {
        reportId = JsonParserUtil.getString("reportId", json);
    }

    public String getReportId() {
        return reportId;
    }
}
