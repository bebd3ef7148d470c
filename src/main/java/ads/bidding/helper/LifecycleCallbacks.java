/*
 * Feeds activity lifecycle events into the shared TaskDispatcher and keeps its view of the
 * foreground activity current. The dispatcher's activeActivityId holds the hash code of the
 * activity last started or resumed, with 0 meaning none. A change from 0 to an activity triggers
 * flushFinished. Stopping the active activity resets the id to 0 and triggers flushStopped.
 * Resumes also track the current Activity object and settle launchFlag once.
 */
package ads.bidding.helper;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public TaskDispatcher dispatcher = TaskDispatcher.getInstance();

    public void onActivityCreated(Activity activity, final Bundle savedInstanceState) {
        TaskDispatcher.logLifecycleEvent(dispatcher, ByteDecoder.decode(new byte[]{}, 61), activity);
    }

    public void onActivityDestroyed(Activity activity) {
        TaskDispatcher.logLifecycleEvent(dispatcher, ByteDecoder.decode(new byte[]{}, 94), activity);
    }

    public void onActivityPaused(Activity activity) {
        TaskDispatcher.logLifecycleEvent(dispatcher, ByteDecoder.decode(new byte[]{}, 191), activity);
        // Only fills the id when nothing is active, so a pause never replaces an activity already
        // recorded as active.
        if (TaskDispatcher.getActiveActivityId(dispatcher) == 0 && activity != null) {
            TaskDispatcher.setActiveActivityId(dispatcher, activity.hashCode());
        }
    }

    public void onActivityResumed(Activity activity) {
        TaskDispatcher.logLifecycleEvent(dispatcher, StringDecryptor.decryptToString(new byte[]{}, 253), activity);
        TaskDispatcher.setCurrentActivity(dispatcher, activity);
        // Read before being overwritten so the check below sees whether nothing was active before
        // this resume.
        final int activeId = TaskDispatcher.getActiveActivityId(dispatcher);
        if (activity != null) {
            TaskDispatcher.setActiveActivityId(dispatcher, activity.hashCode());
        }
        if (activeId == 0) {
            TaskDispatcher.flushFinished(dispatcher);
        }
        // launchFlag starts at -1, so this runs until a resumed activity has an intent; it becomes
        // 1 when that intent carries source bounds and 0 when it does not.
        if (TaskDispatcher.getLaunchFlag(dispatcher) < 0 && TaskDispatcher.getCurrentActivity(dispatcher) != null) {
            if (TaskDispatcher.getCurrentActivity(dispatcher).getIntent() != null) {
                final Rect rect = TaskDispatcher.getCurrentActivity(dispatcher).getIntent().getSourceBounds();
                TaskDispatcher.setLaunchFlag(dispatcher, rect == null ? 0 : 1);
            }
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
        TaskDispatcher.logLifecycleEvent(dispatcher, StringDecryptor.decryptToString(new byte[]{}, 60), activity);
        final int activeId = TaskDispatcher.getActiveActivityId(dispatcher);
        // A null activity leaves the stored id unchanged, and activeId is captured first so the
        // check below sees the earlier value.
        TaskDispatcher.setActiveActivityId(dispatcher, activity != null ? activity.hashCode() : activeId);
        if (activeId == 0) {
            TaskDispatcher.flushFinished(dispatcher);
        }
    }

    public void onActivityStopped(Activity activity) {
        TaskDispatcher.logLifecycleEvent(dispatcher, StringDecryptor.decryptToString(new byte[]{}, 229), activity);
        // Compared by reference, so stopping an older activity after a newer one resumed leaves
        // the newer one in place.
        if (TaskDispatcher.getCurrentActivity(dispatcher) == activity) {
            TaskDispatcher.setCurrentActivity(dispatcher, null);
        }
        // Only stopping the activity recorded as active resets the id and sweeps listeners;
        // stopping any other leaves both alone.
        if (activity != null && activity.hashCode() == TaskDispatcher.getActiveActivityId(dispatcher)) {
            TaskDispatcher.setActiveActivityId(dispatcher, 0);
            TaskDispatcher.flushStopped(dispatcher);
        }
    }

}
