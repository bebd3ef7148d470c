package ad.nativeexpress.view;

import android.support.util.QyLhVLhmO;

/**
 * The event string is captured at construction, so run reports that value and no later one.
 */
public class ReportEventTask implements Runnable {

    public final RewardVideoAdListener listener;
    public final String event;

    static {
        QyLhVLhmO.classes3Init0(386);
    }

    public ReportEventTask(RewardVideoAdListener listener, String event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public native void run();

}
