package com.vivo.mobilead.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The times the reports read back by kind (AdReportUtils.getRecordTime maps a report type to its
 * kind); a kind with no time recorded reads 0.
 */
public final class ReportTimeStore {
    private static final Map<Integer, Long> TIMES = new ConcurrentHashMap<>();

    private ReportTimeStore() {
    }

    public static Long getTime(int kind) {
        Long time = TIMES.get(kind);
        return time == null ? 0L : time;
    }
}
