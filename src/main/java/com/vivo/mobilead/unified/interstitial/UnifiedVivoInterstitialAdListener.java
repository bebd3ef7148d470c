package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;

public interface UnifiedVivoInterstitialAdListener extends BaseAdListener {
    void onAdFailed(VivoAdError error);
}
