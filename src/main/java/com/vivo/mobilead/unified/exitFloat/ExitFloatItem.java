package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.AdInfo;

/** One ad of the exit float list, as the exit float reports read it. */
public class ExitFloatItem {
    private AdInfo adInfo;

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
