package ad.nativeexpress.view;

import ads.AdParam;

import android.support.util.QyLhVLhmO;
import android.view.View;

/**
 * Click handler for one agent and AdParam. flag is fixed when the listener is created.
 */
public class RewardVideoClickListener implements View.OnClickListener {

    public final RewardVideoAgent agent;
    public final AdParam adParam;
    public final boolean flag;

    static {
        QyLhVLhmO.classes3Init0(81);
    }

    public RewardVideoClickListener(RewardVideoAgent agent, AdParam adParam, boolean flag) {
        this.agent = agent;
        this.adParam = adParam;
        this.flag = flag;
    }

    @Override
    public native void onClick(View view);
}
