package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.NativeAdBase;

/**
 * The express view of a Kuaishou feed ad: hosts the ad network's view.
 */
public class KsNativeExpressView extends FrameLayout {
    public final NativeAdBase ad;

    public KsNativeExpressView(Context context, View feedView, NativeAdBase ad) {
        super(context);
        this.ad = ad;
        // feedView must not be null: addView throws on a null child, and unlike BannerExpressView
        // nothing is checked here.
        addView(feedView);
    }
}
