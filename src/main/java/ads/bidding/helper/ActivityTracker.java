/*
 * Keeps a per-task record of each activity's latest lifecycle step as a code from 1 to 6, so a
 * newly created activity can look at the entry added before it in its task. The lifecycle
 * callbacks write the codes through recordState. onActivityCreated reads the newest surviving
 * entry, either to drop a record left by a configuration-change teardown or to mark the new
 * activity as the visible one after a stop. visibleActivityId holds that activity's hash code and
 * goes back to 0 when it is destroyed.
 */
package ads.bidding.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile together with the double-checked lock in getInstance means concurrent first calls
     * create one object and any thread that sees a non-null instance sees it fully built.
     */
    public static volatile ActivityTracker instance;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by task id; each map goes from an activity's hashCode to its latest code: 1 created, 2
     * started, 3 resumed, 4 paused, 5 stopped, 6 destroyed for a configuration change.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<>();

    public int visibleActivityId;

    public int getVisibleActivityId() {
        return visibleActivityId;
    }

    public final void recordState(Activity activity, int state) {
        getTaskStates(activity).put(activity.hashCode(), state);
    }

    public final LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        // Creates and stores an empty map on the first lookup for a task, so callers never receive
        // null.
        LinkedHashMap<Integer, Integer> states = taskStates.get(activity.getTaskId());
        if (states == null) {
            states = new LinkedHashMap<>();
            taskStates.put(activity.getTaskId(), states);
        }
        return states;
    }

    public final void trackEvent(Activity activity, String event) {

    }

    /**
     * Walks the whole entry set because LinkedHashMap keeps insertion order but has no tail
     * accessor. Re-putting a key does not move it, so the result is the activity most recently
     * added and still present. An empty map gives null.
     */
    public final Map.Entry<Integer, Integer> getLastEntry(Activity activity) {
        Set<Map.Entry<Integer, Integer>> entrySet = getTaskStates(activity).entrySet();
        Iterator<Map.Entry<Integer, Integer>> iterator = entrySet.iterator();
        Map.Entry<Integer, Integer> lastEntry = null;
        while (iterator.hasNext()) {
            lastEntry = iterator.next();
        }
        return lastEntry;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> lastEntry = getLastEntry(activity);
        if (lastEntry != null) {
            // For a rotation, the old instance sits at 6, so its record is removed before the
            // replacement records itself as 1. A previous entry at 5 (stopped) instead makes the
            // new activity's hash the visibleActivityId.
            if (lastEntry.getValue() == 6) {
                getTaskStates(activity).remove(lastEntry.getKey());
            } else if (lastEntry.getValue() == 5) {
                visibleActivityId = activity.hashCode();
            }
        }
        trackEvent(activity, ByteDecoder.decode(new byte[]{}, 4));
        recordState(activity, 1);
    }

    public void onActivityDestroyed(Activity activity) {
        // During a configuration change the entry is kept with code 6 so the next create in this
        // task can find it; otherwise the entry is removed outright.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            getTaskStates(activity).remove(activity.hashCode());
        }
        if (activity.hashCode() == visibleActivityId) {
            visibleActivityId = 0;
        }
        trackEvent(activity, ByteDecoder.decode(new byte[]{}, 67));
    }

    public void onActivityPaused(Activity activity) {
        trackEvent(activity, ByteDecoder.decode(new byte[]{}, 176));
        recordState(activity, 4);
    }

    public void onActivityResumed(Activity activity) {
        trackEvent(activity, StringDecryptor.decryptToString(new byte[]{}, 169));
        recordState(activity, 3);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onActivityStarted(Activity activity) {
        trackEvent(activity, ByteDecoder.decode(new byte[]{}, 174));
        recordState(activity, 2);
    }

    public void onActivityStopped(Activity activity) {
        trackEvent(activity, StringDecryptor.decryptToString(new byte[]{}, 85));
        recordState(activity, 5);
    }

}
