package ad.nativeexpress.view;

import ad.platform.display.registry.item.listener.AdItem;

import android.support.util.QyLhVLhmO;

/**
 * AdItem callback bound to one RewardVideoAdListener. The int status is handled in native code.
 */
public class StatusListener implements AdItem {

    public final RewardVideoAdListener listener;

    static {
        QyLhVLhmO.classes3Init0(586);
    }

    public StatusListener(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void O0oOOO(int i);

}
