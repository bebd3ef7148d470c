/*
 * Click handler that keeps the PlayerType it was built with in a public final field for its native
 * onClick.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class BannerOwnerClickListener implements View.OnClickListener {

    final public PlayerType playerType;

    static {
        QyLhVLhmO.classes2Init0(139);
    }

    public BannerOwnerClickListener(PlayerType playerType) {

        this.playerType = playerType;
    }

    @Override
    public native void onClick(View view);
}
