package com.vivo.mobilead.report.collect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the steps an ad load went through (AdLoadTask adds one at each stage), by the load's
 * report key, in the order they came.
 */
public class ReportDataCollector {
    private static final ReportDataCollector INSTANCE = new ReportDataCollector();

    private final Map<String, List<String>> steps = new ConcurrentHashMap<>();

    public static ReportDataCollector getInstance() {
        return INSTANCE;
    }

    public void addReportData(String key, String step) {
        // ConcurrentHashMap rejects null keys, so a null key is dropped here instead of throwing.
        if (key == null) {
            return;
        }
        // computeIfAbsent is atomic, so concurrent first steps share one list. The ArrayList
        // itself isn't thread-safe, so add and any reader must lock on it.
        List<String> list = steps.computeIfAbsent(key, k -> new ArrayList<>());
        synchronized (list) {
            list.add(step);
        }
    }
}
