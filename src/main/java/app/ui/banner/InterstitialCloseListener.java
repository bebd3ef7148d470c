/*
 * Click listener that keeps its InterstitialAdView in a public final field, giving the native
 * onClick the instance it belongs to.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class InterstitialCloseListener implements View.OnClickListener {

    final public InterstitialAdView interstitialAdView;

    static {
        QyLhVLhmO.classes2Init0(209);
    }

    public InterstitialCloseListener(InterstitialAdView interstitialAdView) {

        this.interstitialAdView = interstitialAdView;
    }

    @Override
    public native void onClick(View view);
}
