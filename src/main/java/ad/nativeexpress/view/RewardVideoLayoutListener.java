package ad.nativeexpress.view;

import android.support.util.QyLhVLhmO;
import android.view.ViewTreeObserver;

public class RewardVideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    static {
        QyLhVLhmO.classes3Init0(326);
    }

    /**
     * The agent argument is not stored, so this listener keeps no reference to it.
     */
    public RewardVideoLayoutListener(RewardVideoAgent agent) {
    }

    @Override
    public native void onGlobalLayout();
}
