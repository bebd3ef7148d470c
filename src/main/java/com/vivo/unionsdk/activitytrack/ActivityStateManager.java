/*
 * Keeps one process-wide integer state for activity tracking and notifies registered listeners
 * when it changes. The single instance is created through the nested holder class. setup passes
 * the context and an earlier activity map to a ForegroundActivityTracker, which listens to this
 * manager and drives later setState calls from lifecycle events. setState notifies listeners on
 * the caller's thread. A listener added later has the states up to the current one replayed on the
 * UI thread.
 */
package com.vivo.unionsdk.activitytrack;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activitytrack.lifecycle.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityStateManager {

    public static class InstanceHolder {
        private static final ActivityStateManager instance = new ActivityStateManager();

        public static ActivityStateManager getInstance() {
            return instance;
        }
    }

    private ActivityStateManager() {
    }

    public static ActivityStateManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // Replays the intermediate states up to the current one to a newly added listener
    private void dispatchState(final ActivityStateListener listener) {
        // The state is read once here, so the replay uses the value at registration time even if
        // setState runs before the UI task does. The replay always starts at 1: state 5 delivers
        // 1, 2, 3; state 4 delivers 1, 2, 3, 4; state 7 delivers only 1.
        final int state = this.state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                listener.onStateChanged(1);
                if (state == 2 || state == 6) {
                    listener.onStateChanged(2);
                }
                if (state == 3 || state == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (state == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    private int state = 1;
    private List<ActivityStateListener> listeners = new ArrayList<ActivityStateListener>();
    private ForegroundActivityTracker foregroundTracker = new ForegroundActivityTracker();

    /**
     * Registers the lifecycle callbacks before merging, so the merge skips keys the tracker has
     * already recorded. The merge also adds the tracker as a listener.
     */
    public void setup(final Context context, SparseArray<ActivityInfo> activities) {
        foregroundTracker.register(context);
        foregroundTracker.mergeActivities(activities);
    }

    public Activity getForegroundActivity() {
        return foregroundTracker.getForegroundActivity();
    }

    public int getState() {
        return state;
    }

    /**
     * A duplicate listener is not added again, but the replay still runs on every call.
     */
    public void addListener(ActivityStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchState(listener);
    }

    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    public void setState(int newState) {
        if (this.state == newState) {
            LOG.d(StringDecryptor.decryptToString(new byte[]{}, 122), StringDecryptor.decryptToString(new byte[]{}, 225) + newState);
            return;
        }
        this.state = newState;
        LOG.d(ByteDecoder.decode(new byte[]{}, 74), ByteDecoder.decode(new byte[]{}, 4) + newState);
        // Iterating over a copy lets a listener remove itself during its callback, as the tracker
        // does on state 2, without a ConcurrentModificationException.
        List<ActivityStateListener> allListeners = new ArrayList<ActivityStateListener>(listeners);
        for (ActivityStateListener listener : allListeners) {
            listener.onStateChanged(newState);
        }
    }
}
