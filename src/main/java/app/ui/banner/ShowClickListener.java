/*
 * A click listener that keeps its AdBannerView2 for use by its native onClick.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class ShowClickListener implements View.OnClickListener{

    public final AdBannerView2 host;
    static {
        // Runs once at class initialization, before any instance exists.
        QyLhVLhmO.classes2Init0(92);
    }

    public ShowClickListener(AdBannerView2 view) {
        this.host = view;
    }

    @Override
    public native void onClick(View v);

}
