/*
 * Runnable holding a single InterstitialAdView in a final field for its native run, suitable for
 * posting or delayed execution.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;

public class InterstitialDismissRunnable implements Runnable {

    final public InterstitialAdView interstitialAdView;

    static {
        QyLhVLhmO.classes2Init0(134);
    }

    public InterstitialDismissRunnable(InterstitialAdView interstitialAdView) {

        this.interstitialAdView = interstitialAdView;
    }

    @Override
    public native void run();
}
