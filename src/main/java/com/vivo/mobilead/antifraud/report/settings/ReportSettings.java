package com.vivo.mobilead.antifraud.report.settings;

/**
 * The two settings that the id server's answer carries (both -1 until an answer comes).
 */
public final class ReportSettings {
    private static final ReportSettings INSTANCE = new ReportSettings();

    private volatile int first = -1;
    private volatile int second = -1;

    public static ReportSettings getInstance() {
        return INSTANCE;
    }

    /**
     * The two writes are separate, so a reader in between can see the new first with the old
     * second.
     */
    public void update(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
