package ad.nativeexpress.view;

import android.support.util.QyLhVLhmO;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tied to one agent and one view. onTouch also receives a view, which need not be the stored one.
 */
public class RewardVideoTouchListener implements View.OnTouchListener {

    public final RewardVideoAgent agent;
    public final View view;

    static {
        QyLhVLhmO.classes3Init0(564);
    }

    public RewardVideoTouchListener(RewardVideoAgent agent, View view) {
        this.agent = agent;
        this.view = view;
    }

    @Override
    public native boolean onTouch(View view, MotionEvent motionEvent);

}
