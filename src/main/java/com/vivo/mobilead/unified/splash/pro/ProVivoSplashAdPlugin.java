package com.vivo.mobilead.unified.splash.pro;

import android.content.Context;

import com.vivo.mobilead.ad.ListAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdResponse;

/**
 * Public entry of a splash ad: loads through ListAdLoader (request type 2, the type that
 * AdStrategyUtils gives the short 1.5 s timeout, one ad).
 */
public class ProVivoSplashAdPlugin extends ListAdLoader {

    public ProVivoSplashAdPlugin(Context context, ProVivoSplashAdListener adListener, AdParams adParams) {
        // The listener comes before the params here, unlike the other entries; the super call
        // takes the usual order.
        super(context, adParams, adListener);
    }

    public void loadAd() {
        // Type 2 gets the short timeout; false asks for one ad.
        loadAds(new AdResponse(2, false));
    }
}
