package com.vivo.mobilead.report.constant;

/** Codes an ad model's report carries (ReportUtil.reportAdModelCode). */
public final class ReportCode {
    /** The report of a plain click, with no particular code. */
    public static final Integer DEFAULT = 0;

    /**
     * Private, so this holder of codes is never instantiated.
     */
    private ReportCode() {
    }
}
