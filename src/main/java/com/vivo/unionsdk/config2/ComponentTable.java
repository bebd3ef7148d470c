package com.vivo.unionsdk.config2;

import java.util.ArrayList;

/**
 * What the SDK's manifest template asks of the app: activities it must declare (and those it
 * must not), services and receivers it must not declare, meta-data it needs, required
 * components, and resource names that must not be taken.
 */
public class ComponentTable {
    /**
     * These lists keep insertion order and allow duplicates. The getters hand out the live lists,
     * so changes by callers land here.
     */
    private final ArrayList<ActivityEntry> activities = new ArrayList<ActivityEntry>();
    private final ArrayList<ActivityEntry> excludedActivities = new ArrayList<ActivityEntry>();
    private final ArrayList<ComponentEntry> services = new ArrayList<ComponentEntry>();
    private final ArrayList<ActivityEntry> receivers = new ArrayList<ActivityEntry>();
    private final ArrayList<ComponentEntry> metaData = new ArrayList<ComponentEntry>();
    private final ArrayList<ComponentEntry> requiredEntries = new ArrayList<ComponentEntry>();
    private final ArrayList<String> firstTypeResources = new ArrayList<String>();
    private final ArrayList<String> secondTypeResources = new ArrayList<String>();
    private final ArrayList<String> thirdTypeResources = new ArrayList<String>();

    public void addEnabledActivity(ActivityEntry entry) {
        activities.add(entry);
    }

    public void addDisabledActivity(ActivityEntry entry) {
        // Disabled activities go into the same excluded list that addActivity fills.
        excludedActivities.add(entry);
    }

    public void addActivity(ActivityEntry entry) {
        excludedActivities.add(entry);
    }

    public void addService(ComponentEntry entry) {
        services.add(entry);
    }

    public void addReceiver(ActivityEntry entry) {
        receivers.add(entry);
    }

    public void addMetaData(ComponentEntry entry) {
        metaData.add(entry);
    }

    public void addComponentName(String name) {
        // Only a name is kept; the entry's value stays null.
        requiredEntries.add(new ComponentEntry(name));
    }

    public void addProvider(String resource) {
        // Resource names are plain strings, kept apart from the component lists.
        firstTypeResources.add(resource);
    }

    public void addService(String resource) {
        // This overload takes a resource name and fills the second resource list, not services.
        secondTypeResources.add(resource);
    }

    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getExcludedActivities() {
        return excludedActivities;
    }

    public ArrayList<ComponentEntry> getServices() {
        return services;
    }

    public ArrayList<ActivityEntry> getReceivers() {
        return receivers;
    }

    public ArrayList<ComponentEntry> getMetaData() {
        return metaData;
    }

    public ArrayList<ComponentEntry> getRequiredEntries() {
        return requiredEntries;
    }

    public ArrayList<String> getFirstTypeResources() {
        return firstTypeResources;
    }

    public ArrayList<String> getSecondTypeResources() {
        return secondTypeResources;
    }

    public ArrayList<String> getThirdTypeResources() {
        return thirdTypeResources;
    }
}
