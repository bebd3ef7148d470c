package com.vivo.unionsdk.launch;

import java.util.UUID;

/**
 * Names this launch of the game, so the service app can tie its events together.
 */
public class LaunchTracker {
    private static final LaunchTracker INSTANCE = new LaunchTracker();
    /**
     * Made once with the singleton, so every caller in this process sees the same id for the
     * launch.
     */
    private final String launchId = UUID.randomUUID().toString();
    private long loginStartTime;

    public static LaunchTracker getInstance() {
        return INSTANCE;
    }

    public String getLaunchId() {
        return launchId;
    }

    public void onLoginStart() {
        loginStartTime = System.currentTimeMillis();
    }
}
