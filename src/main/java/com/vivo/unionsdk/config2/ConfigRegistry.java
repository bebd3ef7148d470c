package com.vivo.unionsdk.config2;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * What the installed app declares (read from its package): activities, receivers, services,
 * other component names and its meta-data, by name.
 */
public class ConfigRegistry {
    /**
     * Keyed by name, so a second entry with the same name replaces the first.
     */
    private final Map<String, ActivityEntry> activities = new HashMap<String, ActivityEntry>();
    private final Map<String, ActivityEntry> receivers = new HashMap<String, ActivityEntry>();
    private final Map<String, ComponentEntry> services = new HashMap<String, ComponentEntry>();
    private final Map<String, ComponentEntry> entries = new HashMap<String, ComponentEntry>();
    /**
     * null until setMetaData is called.
     */
    private Bundle metaData;

    public void addActivity(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    public void addReceiver(ActivityEntry entry) {
        receivers.put(entry.getName(), entry);
    }

    public void addService(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    public void addName(ComponentEntry entry) {
        entries.put(entry.getName(), entry);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    /**
     * Returns the live map, so changes by callers change the registry.
     */
    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    public Map<String, ActivityEntry> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentEntry> getServices() {
        return services;
    }

    public Map<String, ComponentEntry> getEntries() {
        return entries;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
