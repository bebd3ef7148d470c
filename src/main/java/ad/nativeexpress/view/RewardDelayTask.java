package ad.nativeexpress.view;

import android.support.util.QyLhVLhmO;

/**
 * Runnable bound to one RewardVideoAdListener, fixed at construction.
 */
public class RewardDelayTask implements Runnable {
    public final RewardVideoAdListener listener;

    static {
        QyLhVLhmO.classes3Init0(73);
    }

    public RewardDelayTask(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void run();
}
