package com.vivo.mobilead.smallcard;

import android.app.Activity;

/**
 * Told by ActivityTracker of the events of activities that may show the small card.
 */
public interface AdEventListener {
    /**
     * One method per lifecycle step from created to destroyed, each given the activity it
     * concerns.
     */
    void handleActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
