/*
 * A touch listener with no state, and its onTouch is native.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener{

    static {
        QyLhVLhmO.classes2Init0(310);
    }

    /**
     * The view argument is not stored.
     */
    public TouchListener(AdBannerView2 view) {

    }

    /**
     * Android treats a true result as consuming the touch event, and a false result lets the view
     * handle it as usual.
     */
    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
