package com.vivo.mobilead.antifraud.report;

/**
 * Holds the anti-fraud server's settings; null until the server has given some (the id request
 * then uses its defaults).
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * Volatile so that a config set on one thread is seen by readers on other threads.
     */
    private volatile RemoteConfig config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public RemoteConfig getConfig() {
        return config;
    }
}
