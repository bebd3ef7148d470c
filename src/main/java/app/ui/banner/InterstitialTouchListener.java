/*
 * Touch listener for an interstitial; onTouch is native, and its boolean result tells Android
 * whether the touch event was consumed.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.MotionEvent;
import android.view.View;

public class InterstitialTouchListener implements View.OnTouchListener {
    static {
        QyLhVLhmO.classes2Init0(371);
    }

    public InterstitialTouchListener(InterstitialAdView interstitialAdView) {
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
