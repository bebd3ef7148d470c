package com.vivo.mobilead.antifraud.report;

/**
 * The anti-fraud server's settings for the id request.
 */
public final class RemoteConfig {
    /**
     * Both fields are final, so one instance can be shared between threads without locking.
     */
    private final int maxRetries;
    private final boolean extraEnabled;

    public RemoteConfig(int maxRetries, boolean extraEnabled) {
        this.maxRetries = maxRetries;
        this.extraEnabled = extraEnabled;
    }

    /** How many seconds the id request waits for the environment to be ready. */
    public int getMaxRetries() {
        return maxRetries;
    }

    /** Whether the request carries the extra device details. */
    public boolean isExtraEnabled() {
        return extraEnabled;
    }
}
