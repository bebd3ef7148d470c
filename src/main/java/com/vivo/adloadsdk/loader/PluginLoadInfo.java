package com.vivo.adloadsdk.loader;

import android.content.Context;

import com.vivo.adloadsdk.file.PluginPathUtils;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

/** An installed plugin made ready to load: its files, packages and class loader. */
public class PluginLoadInfo extends DownloadInfo2 {
    public PluginClassLoader classLoader;
    public String[] packageNames;
    public String pluginDir;
    public String libPath;

    /**
     * Every DownloadInfo2 field is copied by hand, so a field added there must be added here too
     * or it is lost. Lists and objects are shared, not copied.
     */
    public PluginLoadInfo(Context context, DownloadInfo2 info) {
        priority = info.priority;
        key = info.key;
        title = info.title;
        versionCode = info.versionCode;
        filePath = info.filePath;
        description = info.description;
        packageName = info.packageName;
        expireTime = info.expireTime;
        visible = info.visible;
        enabled = info.enabled;
        state = info.state;
        retryCount = info.retryCount;
        hash = info.hash;
        position = info.position;
        codes = info.codes;
        config = info.config;
        items = info.items;
        attachments = info.attachments;
        // Without a package name, packageNames stays null.
        if (packageName != null) {
            packageNames = new String[]{packageName};
        }
        // Creates the plugin's folder as a side effect.
        pluginDir = PluginPathUtils.getPluginDir(context, info);
        libPath = PluginPathUtils.getPluginFilePath(context, info);
    }

    public String getApkPath() {
        // key doubles as the APK path.
        return key;
    }

    public ActivityConfig getActivityConfig(String activityName) {
        // Returns the first exact name match, or null when there is none or items is unset.
        if (items != null) {
            for (ActivityConfig activity : items) {
                if (activity.name != null && activity.name.equals(activityName)) {
                    return activity;
                }
            }
        }
        return null;
    }
}
