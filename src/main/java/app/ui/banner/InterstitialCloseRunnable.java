/*
 * Runnable bound to one InterstitialAdView through a final field; run is native, and it can be
 * posted to a Handler or View.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;

public class InterstitialCloseRunnable implements Runnable {
    public final InterstitialAdView interstitialAdView;

    static {
        QyLhVLhmO.classes2Init0(81);
    }

    public InterstitialCloseRunnable(InterstitialAdView interstitialAdView) {

        this.interstitialAdView = interstitialAdView;
    }

    @Override
    public native void run();
}
