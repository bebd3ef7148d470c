package com.vivo.mobilead.unified.base.webbridge;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;

/**
 * Result of preparing one loaded ad (its material): ready to show, or failed.
 */
public interface AdLoadListener {
    void onAdReady(AdInfo ad);

    void onAdLoadFailed(AdError error);
}
