package ad.nativeexpress.view;

import ad.platform.channel.common.AdCallbacks;

import android.support.util.QyLhVLhmO;

/**
 * Init callback that keeps a final reference to the manager it was built with.
 */
public class VivoAgentCallbackImpl implements AdCallbacks.InitCallback {

    public final GalbeTecManager manager;

    static {
        QyLhVLhmO.classes3Init0(372);
    }

    public VivoAgentCallbackImpl(GalbeTecManager manager) {
        this.manager = manager;
    }

    @Override
    public native void O0oOOO();
}
