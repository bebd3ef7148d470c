package com.vivo.mobilead.unified.splash;

import android.content.Context;

import com.vivo.mobilead.ad.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;

/** The vivo ad loader of splash ads (AdUtils.destroyOtherAds lets its listener go when another source wins). */
public abstract class SplashAdLoader extends BaseAdLoader {
    /**
     * Adds nothing to BaseAdLoader; the type marks splash loaders for AdUtils.
     */
    public SplashAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }
}
