package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.nativead.NativeAdBase;

/**
 * The express view of a Pangle native express ad: hosts the ad network's view.
 */
public class BannerExpressView extends FrameLayout {
    public final NativeAdBase ad;

    public BannerExpressView(Context context, TTNativeExpressAd expressAd, String positionId,
                             String requestId, String thirdPositionId, NativeAdBase ad) {
        super(context);
        this.ad = ad;
        View adView = expressAd == null ? null : expressAd.getExpressAdView();
        if (adView != null) {
            addView(adView);
        }
    }
}
