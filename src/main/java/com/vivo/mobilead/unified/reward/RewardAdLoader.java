package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.mobilead.ad.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;

/** The vivo ad loader of reward video ads (AdUtils.destroyOtherAds lets its listener go when another source wins). */
public abstract class RewardAdLoader extends BaseAdLoader {
    /**
     * Adds nothing to BaseAdLoader; the type marks reward video loaders for AdUtils.
     */
    public RewardAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }
}
