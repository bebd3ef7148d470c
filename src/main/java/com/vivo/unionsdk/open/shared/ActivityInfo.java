package com.vivo.unionsdk.open.shared;

import android.app.Activity;

/**
 * An activity of the game and the last lifecycle state recorded for it.
 */
public class ActivityInfo {
    public final Activity mActivity;
    /**
     * mState changes as lifecycle states are recorded, while the activity stays fixed.
     */
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        this.mActivity = activity;
        this.mState = state;
    }

    @Override
    public String toString() {
        return "ActivityInfo{" + mActivity + ", state=" + mState + "}";
    }
}
