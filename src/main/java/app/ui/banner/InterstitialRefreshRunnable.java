/*
 * Runnable that keeps one InterstitialAdView in a final field for its native run, so it can be
 * posted and run later.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;

public class InterstitialRefreshRunnable implements Runnable {

    final public InterstitialAdView interstitialAdView;

    static {
        QyLhVLhmO.classes2Init0(219);
    }

    public InterstitialRefreshRunnable(InterstitialAdView interstitialAdView) {

        this.interstitialAdView = interstitialAdView;
    }

    @Override
    public native void run();
}
