package com.vivo.mobilead.session.state;

/** State of the running session that the reports carry: how the app was launched. */
public class SessionState {
    /**
     * Static and unsynchronized: one value per process, and the last write wins.
     */
    public static int launchMode;
}
