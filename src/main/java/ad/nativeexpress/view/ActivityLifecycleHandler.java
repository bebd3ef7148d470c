package ad.nativeexpress.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.QyLhVLhmO;

/**
 * Lifecycle callbacks that act for one GalbeTecManager. All seven callbacks are native.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    public final GalbeTecManager manager;

    static {
        QyLhVLhmO.classes3Init0(113);
    }

    /**
     * Stores the manager as given, with no null check. It cannot be replaced later.
     */
    public ActivityLifecycleHandler(GalbeTecManager manager) {
        this.manager = manager;
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle bundle);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    @Override
    public native void onActivityDestroyed(Activity activity);

}
