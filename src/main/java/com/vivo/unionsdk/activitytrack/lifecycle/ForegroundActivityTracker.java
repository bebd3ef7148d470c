/*
 * Extends the recorder to choose which activity counts as the foreground one and to push matching
 * transitions into ActivityStateManager. A resumed activity whose canonical class name passes
 * ActivityChecker becomes the primary foreground, and any other resumed activity becomes the
 * fallback. Pausing or stopping the primary, and the map turning non-empty or empty, become
 * manager states. The tracker also listens to the manager: when state 2 arrives, it removes itself
 * and sets 3 and then 4, based on what it has recorded so far.
 */
package com.vivo.unionsdk.activitytrack.lifecycle;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityChecker;
import com.vivo.unionsdk.activitytrack.ActivityStateListener;
import com.vivo.unionsdk.activitytrack.ActivityStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ForegroundActivityTracker extends ActivityRecorder implements ActivityStateListener {

    /**
     * Both hashes start at 0 and are not cleared on destroy. getForegroundActivity depends on the
     * map lookup failing once that entry has been removed.
     */
    private int foregroundHash;
    private int secondaryHash;

    /**
     * Copies only keys not yet recorded, so data from live callbacks wins over the older map. A
     * copied entry in state 3 becomes the foreground; if several qualify, the last key in the
     * map's ascending key order wins. The ActivityChecker test is not applied here. Registering as
     * a listener at the end starts the manager's replay.
     */
    public void mergeActivities(SparseArray<ActivityInfo> oldActivities) {
        for (int i = 0; i < oldActivities.size(); i++) {
            int key = oldActivities.keyAt(i);
            LOG.d(ByteDecoder.decode(new byte[]{}, 24), StringDecryptor.decryptToString(new byte[]{}, 92) + key);
            if (activities.get(key) == null) {
                activities.put(key, oldActivities.valueAt(i));
                if (oldActivities.valueAt(i).mState == 3) {
                    foregroundHash = key;
                }
            }
        }
        ActivityStateManager.getInstance().addListener(this);
    }

    public Activity getForegroundActivity() {
        ActivityInfo info = activities.get(foregroundHash);
        LOG.d(ByteDecoder.decode(new byte[]{}, 210),
                ByteDecoder.decode(new byte[]{}, 152) + foregroundHash
                        + StringDecryptor.decryptToString(new byte[]{}, 141) + info);
        // Falls back to the last resumed activity that did not match, then to null.
        if (info != null) {
            return info.mActivity;
        } else {
            info = activities.get(secondaryHash);
            if (info != null) {
                return info.mActivity;
            } else {
                return null;
            }
        }
    }

    @Override
    public void recordState(Activity activity, int state) {
        // The flags are computed before super.recordState changes the map. needSwitchFromNothing
        // must see the size before the first insert.
        boolean needSwitchFromNothing = false;
        boolean needSwitchFromActivity = false;
        boolean needSwitchFromGame = false;
        int hash = activity.hashCode();
        if (activities.size() == 0) {
            needSwitchFromNothing = true;
        }
        if (state == 3) {
            String className = activity.getClass().getCanonicalName();
            if (ActivityChecker.matches(className)) {
                LOG.d(ByteDecoder.decode(new byte[]{}, 148), ByteDecoder.decode(new byte[]{}, 90));
                foregroundHash = hash;
            } else {
                LOG.d(StringDecryptor.decryptToString(new byte[]{}, 75), StringDecryptor.decryptToString(new byte[]{}, 92));
                secondaryHash = hash;
            }
        } else {
            if (foregroundHash == hash && state == 5) {
                LOG.d(ByteDecoder.decode(new byte[]{}, 192), ByteDecoder.decode(new byte[]{}, 203));
                needSwitchFromActivity = true;
            } else if (foregroundHash == hash && state == 4) {
                LOG.d(StringDecryptor.decryptToString(new byte[]{}, 170), ByteDecoder.decode(new byte[]{}, 94));
                needSwitchFromGame = true;
            }
        }
        LOG.i(StringDecryptor.decryptToString(new byte[]{}, 180),
                ByteDecoder.decode(new byte[]{}, 202) + hash + StringDecryptor.decryptToString(new byte[]{}, 164) + state);
        super.recordState(activity, state);
        // While the manager is still at 1, the event is only recorded and no transition is pushed.
        if (ActivityStateManager.getInstance().getState() == 1) {
            return;
        }
        // One event can produce several setState calls, in this order. With the manager at 2, the
        // first activity being created gives only 3. The primary being paused gives 5. The last
        // activity being destroyed gives 6.
        if (needSwitchFromNothing) {
            ActivityStateManager.getInstance().setState(3);
        }
        if (needSwitchFromActivity) {
            ActivityStateManager.getInstance().setState(7);
        }
        if (needSwitchFromGame) {
            ActivityStateManager.getInstance().setState(5);
        } else if (state == 3) {
            String className = activity.getClass().getCanonicalName();
            if (ActivityChecker.matches(className)) {
                ActivityStateManager.getInstance().setState(4);
            }
        }
        if (activities.size() == 0) {
            ActivityStateManager.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int newState) {
        // Removing itself means any later state 2 is ignored. This works during dispatch because
        // setState iterates a copy. The 4 is set only if the primary foreground entry still
        // exists.
        if (newState == 2) {
            ActivityStateManager.getInstance().removeListener(this);
            if (activities.size() > 0) {
                ActivityStateManager.getInstance().setState(3);
            }

            if (activities.get(foregroundHash) != null) {
                ActivityStateManager.getInstance().setState(4);
            }
        }
    }
}
