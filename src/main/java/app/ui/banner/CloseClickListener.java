/*
 * A click listener that keeps the AdBannerView2 it was built for, so its native onClick can reach
 * that view.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class CloseClickListener implements View.OnClickListener{

    public final AdBannerView2 host;

    static {
        // Runs once at class initialization, before the constructor or onClick can run.
        QyLhVLhmO.classes2Init0(248);
    }

    public CloseClickListener(AdBannerView2 view) {
        this.host = view;
    }

    @Override
    public native void onClick(View v);

}
