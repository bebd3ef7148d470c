package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.vivo.mobilead.unified.nativead.NativeAdBase;

/**
 * The express view of a GDT native express ad: hosts the ad network's view.
 */
public class NativeAdRenderer extends FrameLayout {
    public final NativeAdBase ad;

    public NativeAdRenderer(Context context, NativeExpressADView adView, String requestId,
                            String thirdPositionId, String positionId, NativeAdBase ad) {
        super(context);
        this.ad = ad;
        addView(adView);
    }
}
