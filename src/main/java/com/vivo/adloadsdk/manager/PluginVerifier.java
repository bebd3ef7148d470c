package com.vivo.adloadsdk.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vivo.adloadsdk.loader.ActivityConfig;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipFile;

/**
 * Checks a plugin file before it is installed: a whole APK with code, that Android reads as a
 * package. The plugin takes the package's name and activities from it.
 */
public class PluginVerifier {
    public static void verify(Context context, File apkFile, DownloadInfo2 plugin) throws IOException {
        try (ZipFile zip = new ZipFile(apkFile)) {
            // Only classes.dex is checked, so an APK with code only in other dex entries is
            // refused.
            if (zip.getEntry("classes.dex") == null) {
                throw new IOException("no code in " + apkFile);
            }
        }
        // Null when Android cannot parse the file as a package.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(),
                PackageManager.GET_ACTIVITIES);
        if (info == null) {
            throw new IOException("not a package: " + apkFile);
        }
        // The name and activities the APK declares replace those given by the update server.
        plugin.setPackageName(info.packageName);
        // A fresh list each time, empty when the APK declares no activities.
        plugin.items = new ArrayList<>();
        if (info.activities != null) {
            for (ActivityInfo activity : info.activities) {
                plugin.items.add(ActivityConfig.fromActivityInfo(activity));
            }
        }
    }
}
