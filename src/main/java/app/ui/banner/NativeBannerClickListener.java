/*
 * Click listener that keeps its NativeBannerView in a public final field for the native onClick to
 * act on.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class NativeBannerClickListener implements View.OnClickListener {

    public final NativeBannerView nativeBannerView;

    static {
        QyLhVLhmO.classes2Init0(270);
    }

    public NativeBannerClickListener(NativeBannerView nativeBannerView) {

        this.nativeBannerView = nativeBannerView;
    }

    @Override
    public native void onClick(View view);
}
