/*
 * Click listener created with an InterstitialAdView it does not store; all of its behaviour lives
 * in the native onClick.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class InterstitialShareListener implements View.OnClickListener {
    static {
        QyLhVLhmO.classes2Init0(351);
    }

    public InterstitialShareListener(InterstitialAdView interstitialAdView) {
    }

    @Override
    public native void onClick(View view);
}
