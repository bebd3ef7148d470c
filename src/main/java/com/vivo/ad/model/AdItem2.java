package com.vivo.ad.model;

import java.io.Serializable;

/**
 * How many ads of one source a page asks for and how many are preloaded.
 */
public class AdItem2 implements Serializable {
    private final int pageAdCount;
    private final String adSourceType;
    private final int preloadMax;

    /**
     * Values are stored as given with no range check, so zero or negative counts pass through.
     */
    public AdItem2(int pageAdCount, String adSourceType, int preloadMax) {
        this.pageAdCount = pageAdCount;
        this.adSourceType = adSourceType;
        this.preloadMax = preloadMax;
    }
}
