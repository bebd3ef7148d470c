package com.vivo.mobilead.unified.banner;

import android.content.Context;

import com.vivo.mobilead.ad.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;

/** The vivo ad loader of banner ads (AdUtils.destroyOtherAds lets its listener go when another source wins). */
public abstract class BannerAdLoader extends BaseAdLoader {
    /**
     * Context and params go to the parent unchanged.
     */
    public BannerAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }
}
