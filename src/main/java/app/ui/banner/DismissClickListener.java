/*
 * A click listener that keeps its AdBannerView2 so that its native onClick can act on it.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class DismissClickListener implements View.OnClickListener{

    public final AdBannerView2 host;
    static {
        // Runs once when the class initializes, before any instance can be built.
        QyLhVLhmO.classes2Init0(183);
    }

    public DismissClickListener(AdBannerView2 view) {
        this.host = view;
    }

    @Override
    public native void onClick(View v);

}
