package com.vivo.mobilead.antifraud.report.failure;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last id requests that failed for good (body and endpoint), at most {@link #MAX}.
 */
public final class FailureRecorder {
    private static final int MAX = 10;
    private static final FailureRecorder INSTANCE = new FailureRecorder();

    private final List<String[]> failures = new ArrayList<>();

    public static FailureRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because the list is a plain ArrayList.
     */
    public synchronized void record(String body, String endpoint) {
        // Drops the oldest entry first: the eleventh record removes the first, and the list stays
        // at 10.
        if (failures.size() >= MAX) {
            failures.remove(0);
        }
        failures.add(new String[]{body, endpoint});
    }
}
