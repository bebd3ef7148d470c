/*
 * A final click listener for an InterstitialAdView. It keeps the host so that its final native
 * onClick can act on it, and no subclass can override that onClick.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public final class PopupClickListener implements View.OnClickListener {
    public final InterstitialAdView host;
    static {
        // Runs once when the class is first initialized.
        QyLhVLhmO.classes2Init0(397);
    }

    public PopupClickListener(InterstitialAdView host) {
        this.host = host;
    }

    @Override
    public final native void onClick(View v);
}
