/*
 * Runnable whose native run works on the RelativeLayout given at construction; the
 * InterstitialAdView argument is accepted but not stored.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.widget.RelativeLayout;

public class InterstitialLayoutRunnable implements Runnable {
    final public RelativeLayout layout;

    static {
        QyLhVLhmO.classes2Init0(256);
    }

    public InterstitialLayoutRunnable(InterstitialAdView interstitialAdView, RelativeLayout layout) {

        this.layout = layout;
    }

    @Override
    public native void run();
}
