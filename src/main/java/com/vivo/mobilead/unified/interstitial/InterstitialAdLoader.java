package com.vivo.mobilead.unified.interstitial;

import android.content.Context;

import com.vivo.mobilead.ad.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;

/** The vivo ad loader of interstitial ads (AdUtils.destroyOtherAds lets its listener go when another source wins). */
public abstract class InterstitialAdLoader extends BaseAdLoader {
    /**
     * Adds nothing to BaseAdLoader; the type marks interstitial loaders for AdUtils.
     */
    public InterstitialAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }
}
