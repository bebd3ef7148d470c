/*
 * Click listener for an InterstitialAdView; the constructor keeps no reference to its argument,
 * and onClick is native.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class InterstitialClickListener implements View.OnClickListener {

    static {
        QyLhVLhmO.classes2Init0(178);
    }

    public InterstitialClickListener(InterstitialAdView instanceR) {
    }

    @Override
    public native void onClick(View view);
}
