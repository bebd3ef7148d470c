package com.vivo.adloadsdk.manager;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Finds the plugin APKs shipped in a folder. */
public class PluginManager {
    /** The entry of a plugin APK that describes it, in the form of the update server's answer. */
    static final String DESCRIPTOR_ENTRY = "plugin.json";

    /**
     * The plugins in the folder, by file name: each APK with a descriptor entry, keyed
     * "folder/file" as in the assets.
     */
    public static List<DownloadInfo2> scanPlugins(String path) {
        // Gives null when path is null or not a readable folder, and an empty list when no APK
        // qualifies; callers must tell the two apart.
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) {
            return null;
        }
        // listFiles gives no order, so sorting keeps the scan order stable.
        Arrays.sort(files);
        List<DownloadInfo2> plugins = new ArrayList<>();
        for (File file : files) {
            // The match is case-sensitive, so a name ending in ".APK" is skipped.
            if (!file.getName().endsWith(".apk")) {
                continue;
            }
            try (ZipFile zip = new ZipFile(file)) {
                ZipEntry entry = zip.getEntry(DESCRIPTOR_ENTRY);
                if (entry == null) {
                    continue;
                }
                ByteArrayOutputStream json = new ByteArrayOutputStream();
                try (InputStream in = zip.getInputStream(entry)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        json.write(buffer, 0, read);
                    }
                }
                DownloadInfo2 plugin = new DownloadInfo2();
                plugin.parseJson(json.toString(StandardCharsets.UTF_8.name()));
                plugin.setFilePath(file.getName());
                // The key is relative; a.apk in folder plugins gives "plugins/a.apk".
                plugin.setKey(file.getParentFile().getName() + File.separator + file.getName());
                plugins.add(plugin);
            } catch (Exception e) {
                AdLog.warn("PluginManager", "not a plugin: " + file, e);
            }
        }
        return plugins;
    }
}
