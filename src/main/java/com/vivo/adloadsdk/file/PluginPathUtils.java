package com.vivo.adloadsdk.file;

import android.content.Context;

import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;

/** Where a plugin lives in the app's private storage: one folder a plugin, its native libraries beneath. */
public class PluginPathUtils {
    public static String getPluginDir(Context context, DownloadInfo2 plugin) {
        // The folder is named by priority; priority 3 gives app_plugins/3, since getDir adds
        // "app_".
        File dir = new File(context.getDir("plugins", Context.MODE_PRIVATE), String.valueOf(plugin.priority));
        // The result is ignored; every lookup makes sure the folder exists.
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getPluginFilePath(Context context, DownloadInfo2 plugin) {
        // This is the native library folder, such as .../3/lib, not a file.
        return getPluginDir(context, plugin) + File.separator + "lib";
    }
}
