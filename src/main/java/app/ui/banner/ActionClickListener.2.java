package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final CountdownBannerView host;

    static {
        QyLhVLhmO.classes2Init0(338);
    }

    /**
     * host is final, so clicks always act on the banner given here.
     */
    public ActionClickListener(CountdownBannerView view) {
        this.host = view;
    }

    @Override
    public native void onClick(View v);

}
