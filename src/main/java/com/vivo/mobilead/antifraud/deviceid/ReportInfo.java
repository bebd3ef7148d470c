package com.vivo.mobilead.antifraud.deviceid;

import java.util.UUID;

/**
 * What an anti-fraud report tells of the app, the phone and the ids kept on it.
 */
public final class ReportInfo {
    /**
     * A new random UUID for each report, fixed for its lifetime; there is no setter.
     */
    private final String id = UUID.randomUUID().toString();
    /**
     * Every other field starts null and is set one at a time; none is checked here.
     */
    private String appName;
    private String packageName;
    private String appVersion;
    private String osVersion;
    private String model;
    private String appId;
    private String mediaId;
    private String packageFileId;
    private String directoryId;
    private String settingsId;
    private String listId;
    private String packageSettingsId;
    private String externalId;
    private String availableId;
    private String stackTrace;

    public String getId() {
        return id;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setPackageFileId(String packageFileId) {
        this.packageFileId = packageFileId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setSettingsId(String settingsId) {
        this.settingsId = settingsId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setPackageSettingsId(String packageSettingsId) {
        this.packageSettingsId = packageSettingsId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setAvailableId(String availableId) {
        this.availableId = availableId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
