package ad.nativeexpress.view;

import app.ads.internal.OnTouchCallback;

import android.support.util.QyLhVLhmO;
import android.view.MotionEvent;

/**
 * Forwards touch callbacks for one RewardVideoAdListener. The reference is final and never
 * changes.
 */
public class TouchEventForwarder implements OnTouchCallback {

    public final RewardVideoAdListener listener;

    static {
        QyLhVLhmO.classes3Init0(358);
    }

    public TouchEventForwarder(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void O0oOOO(MotionEvent motionEvent);

}
