package com.vivo.ad;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * The base of an ad made with a context and its request parameters (compliance.BaseNativeAd);
 * each kind names its category.
 */
public abstract class BaseAd {
    protected Context context;
    protected AdParams params;

    /**
     * Both are kept as given; subclasses read the fields directly.
     */
    public BaseAd(Context context, AdParams params) {
        this.context = context;
        this.params = params;
    }

    /**
     * Each subclass names its own ad category.
     */
    public abstract String getAdCategory();
}
