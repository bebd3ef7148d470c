/*
 * A click listener that keeps no state, and its onClick is native.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class EmptyClickListener implements View.OnClickListener{

    static {
        QyLhVLhmO.classes2Init0(204);
    }

    /**
     * The view argument is dropped, so onClick has no instance field to reach it through.
     */
    public EmptyClickListener(AdBannerView2 view) {

    }

    @Override
    public native void onClick(View v);

}
