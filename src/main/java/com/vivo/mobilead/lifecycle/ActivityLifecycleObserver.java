package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Told by {@link ActivityTracker} of the app's activity events and of the app going to the
 * background; an observer overrides the events it needs.
 */
public interface ActivityLifecycleObserver {
    /**
     * Every event has an empty default, so adding an event here leaves existing observers
     * compiling and unchanged.
     */
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    default void onActivityStarted(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivityDestroyed(Activity activity) {
    }

    /** The last started activity has stopped. */
    default void onAppBackground() {
    }
}
