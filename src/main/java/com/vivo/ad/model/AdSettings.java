package com.vivo.ad.model;

import java.io.Serializable;

/**
 * Settings that an ad carries besides its server answer; its text is reported with the ad.
 */
public class AdSettings implements Serializable {
    /**
     * Starts as an empty string, not null.
     */
    private String text = "";
    private int loadType;

    public String getText() {
        return text;
    }

    /** How the ad was loaded (the loader's load type). */
    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }
    public int getLoadType() { return loadType; }
    /**
     * Starts false; callers set it to mark that this ad's close has been reported.
     */
    private boolean closeReported;
    public boolean isCloseReported() { return closeReported; }
    public void setCloseReported(boolean closeReported) { this.closeReported = closeReported; }
}
