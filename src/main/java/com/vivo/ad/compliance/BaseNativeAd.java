/*
 * Abstract base for native ad loaders: it hands context and parameters to BaseAd, keeps the
 * caller's listener for subclasses, and leaves both starting a load and handling its results to
 * subclasses.
 */
package com.vivo.ad.compliance;

import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.List;

public abstract class BaseNativeAd extends BaseAd {

    public NativeAdListener listener;

    public BaseNativeAd(Context context, AdParams params, NativeAdListener listener) {
        super(context, params);
        this.listener = listener;
    }

    /**
     * Subclasses start a request here and are expected to pass what arrives to onAdsLoaded.
     */
    public abstract void loadAds();

    public abstract void onAdsLoaded(List<AdInfo> ads);

    @Override
    public String getAdCategory() {
        return StringDecryptor.decryptToString(new byte[]{}, 197);
    }

}
