/*
 * Pre-draw hook for an interstitial's AttrFrameLayout. Per ViewTreeObserver, onPreDraw runs before
 * each frame is drawn, and returning false cancels that frame's drawing.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.ViewTreeObserver;

import com.talvevik.AttrFrameLayout;

public class InterstitialPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final AttrFrameLayout adView;
    public final InterstitialAdView interstitialAdView;

    static {
        QyLhVLhmO.classes2Init0(244);
    }

    public InterstitialPreDrawListener(InterstitialAdView interstitialAdView, AttrFrameLayout adView) {

        this.interstitialAdView = interstitialAdView;
        this.adView = adView;
    }

    @Override
    public native boolean onPreDraw();

}
