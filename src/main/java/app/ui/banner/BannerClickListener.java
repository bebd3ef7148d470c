/*
 * Click handler tied to a PlayerType banner; the constructor discards its argument, and onClick is
 * native.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class BannerClickListener implements View.OnClickListener {

    static {
        QyLhVLhmO.classes2Init0(61);
    }

    public BannerClickListener(PlayerType playerType) {
    }

    @Override
    public native void onClick(View view);
}
