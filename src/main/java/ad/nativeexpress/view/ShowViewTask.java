package ad.nativeexpress.view;

import android.support.util.QyLhVLhmO;
import android.view.View;

/**
 * Both the listener and the view are final, so each task handles exactly one view.
 */
public class ShowViewTask implements Runnable {

    public final RewardVideoAdListener listener;
    public final View view;

    static {
        QyLhVLhmO.classes3Init0(316);
    }

    public ShowViewTask(RewardVideoAdListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }


    @Override
    public native void run();
}
