/*
 * Records the lifecycle phase of each activity in a map keyed by the activity's hashCode, using
 * application-wide lifecycle callbacks. Each callback turns its event into a code and passes it to
 * recordState: created 1, started 2, resumed 3, paused 4, stopped 5, destroyed 6. A subclass can
 * override recordState to react before calling back into it.
 */
package com.vivo.unionsdk.activitytrack.lifecycle;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityRecorder {
    /**
     * getActivities returns this same map, so the subclass and its callers share it. Destroy
     * events remove entries from it.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<ActivityInfo>();

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            recordState(activity, 1);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordState(activity, 6);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            recordState(activity, 4);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordState(activity, 3);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            recordState(activity, 2);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordState(activity, 5);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }
    };

    /**
     * The cast requires getApplicationContext to return an Application. unregister passes the same
     * callbacks field, so it removes exactly what was registered here.
     */
    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void recordState(Activity activity, int state) {
        int hash = activity.hashCode();
        LOG.d(ByteDecoder.decode(new byte[]{}, 246),
                ByteDecoder.decode(new byte[]{}, 30) + hash + StringDecryptor.decryptToString(new byte[]{-35, -3}, 241) + state);
        // A destroy removes the entry. Any other code updates an existing ActivityInfo in place or
        // creates a new one, so resumed then paused leaves one entry with mState 4.
        if (state == 6) {
            activities.remove(hash);
        } else {
            if (activities.get(hash) != null) {
                activities.get(hash).mState = state;
            } else {
                activities.put(hash, new ActivityInfo(activity, state));
            }
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }
}
