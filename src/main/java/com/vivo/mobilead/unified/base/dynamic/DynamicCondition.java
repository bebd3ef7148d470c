package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.model.AdInfo;

import java.util.List;

/**
 * What a template may show for one ad: the ad and the widget types its slot allows.
 */
public class DynamicCondition {
    private AdInfo adInfo;
    /**
     * Null until setAllowedTypes is called.
     */
    private List<Integer> allowedTypes;

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAllowedTypes(List<Integer> allowedTypes) {
        this.allowedTypes = allowedTypes;
    }
}
