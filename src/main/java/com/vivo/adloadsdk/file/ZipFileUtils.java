package com.vivo.adloadsdk.file;

import android.text.TextUtils;

import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipFileUtils {
    /** Copies the entries whose names start with the prefix into the folder, each under its file name. */
    public static void extractMatchingEntries(File zip, String prefix, String targetDir) throws IOException {
        File dir = new File(targetDir);
        dir.mkdirs();
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // The prefix is compared with the full entry name, such as "lib/arm64-v8a/".
                if (entry.isDirectory() || !entry.getName().startsWith(prefix)) {
                    continue;
                }
                // Only the last part of the name is kept, so "lib/arm64-v8a/libx.so" is written as
                // libx.so, and entries with the same file name overwrite each other.
                File target = new File(dir, new File(entry.getName()).getName());
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    public static void deleteRecursively(File file) {
        // listFiles gives null for plain files and for unreadable folders, which ends the
        // recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Failures are ignored, and a file that cannot be deleted stays.
        file.delete();
    }

    public static boolean isPluginFileExists(DownloadInfo2 plugin) {
        // key is read as the file path. An empty file counts as missing.
        return !TextUtils.isEmpty(plugin.key) && new File(plugin.key).length() > 0;
    }
}
