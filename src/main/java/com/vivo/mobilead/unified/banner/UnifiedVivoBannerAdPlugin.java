package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.ad.ListAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdResponse;

/**
 * Public entry of a banner ad: loads through ListAdLoader (request type 3, one ad); the selected
 * source hands its view to the listener.
 */
public class UnifiedVivoBannerAdPlugin extends ListAdLoader {

    public UnifiedVivoBannerAdPlugin(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener adListener) {
        super(activity, adParams, adListener);
    }

    public void loadAd() {
        // Type 3 picks the banner timeout through getTimeoutConfig, and false asks for a single
        // ad.
        loadAds(new AdResponse(3, false));
    }
}
