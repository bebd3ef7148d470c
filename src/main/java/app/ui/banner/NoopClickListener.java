/*
 * A click listener with no fields, and its onClick is native.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class NoopClickListener implements View.OnClickListener {


    static {
        QyLhVLhmO.classes2Init0(388);
    }

    /**
     * The view argument is ignored, so there is no host to use later.
     */
    public NoopClickListener(CountdownBannerView view) {
    }

    @Override
    public native void onClick(View v);

}
