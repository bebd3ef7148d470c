package com.vivo.mobilead.manager;

/**
 * Whether the app's ads are in front: ActivityTracker reports activities resuming and pausing
 * and the app coming to the foreground or going to the background; a finished download opens
 * its installer only while the app is active.
 */
public class AdPlaybackManager {
    private static final AdPlaybackManager INSTANCE = new AdPlaybackManager();
    private volatile boolean resumed;
    private volatile boolean foreground;

    public static AdPlaybackManager getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isActive() {
        return resumed && foreground;
    }
}
