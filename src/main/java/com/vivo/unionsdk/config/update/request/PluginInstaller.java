/*
 * Downloads a plugin package, checks it and hands it to PluginManager for installation, recording
 * start and outcome with StabilityRecorder. downloadAndInstall fetches payload.downloadUrl through
 * DataLoader and saves the stream under the app's files directory. It then passes that path to
 * installFromPath, which reads the archive's meta-data number and compares the file digest with
 * payload.hash. Only then does it build a ConfigEntry for PluginManager.install. Each check
 * returns its own result code, and the listener reports that code as the stability result.
 */
package com.vivo.unionsdk.config.update.request;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.decode.core.StringTable;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.config.update.model.ConfigPayload;
import com.vivo.unionsdk.m.b.plugin.PluginManager;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class PluginInstaller {
    /**
     * Returns checkAndInstall's code unchanged. The download callback relies on 0 meaning success
     * and any other value meaning failure.
     */
    public static int installFromPath(Context context, String str, ConfigPayload configPayload) {
        return checkAndInstall(context, str, configPayload);
    }

    // Result codes: 0 installed, -1 missing arguments, 2 no version in meta-data,
    // 3 unreadable archive, 4 checksum missing or mismatched, 5 install failed.
    private static int checkAndInstall(Context context, String str, ConfigPayload configPayload) {
        if (context == null || configPayload == null) {
            LOG.d(StringTable.decrypt(new byte[]{}, 190), StringTable.decrypt(new byte[]{}, 151));
            return -1;
        }
        int i = 0;
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which makes applicationInfo.metaData
            // available. A null result means the file could not be parsed as a package archive.
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(str, 128);
            if (packageArchiveInfo == null) {
                LOG.d(StringTable.decrypt(new byte[]{}, 176), StringDecryptor.decryptToString(new byte[]{}, 114));
                return 3;
            }
            // If metaData is null or the read throws, the catch only logs and i stays 0. The
            // method then returns 2 instead of throwing.
            Object obj = packageArchiveInfo.applicationInfo.metaData.get(StringDecryptor.decryptToString(new byte[]{}, 18));
            if (obj != null) {
                i = Helpers.stringToInt(obj.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(StringDecryptor.decryptToString(new byte[]{}, 221), StringTable.decrypt(new byte[]{}, 22), e);
        }
        if (i == 0) {
            LOG.e(StringDecryptor.decryptToString(new byte[]{}, 133), StringTable.decrypt(new byte[]{}, 133));
            return 2;
        }
        File file = new File(str);
        String digest = FileUtils.digest(file, StringTable.decrypt(new byte[]{}, 97));
        // Case is ignored, so an expected "AB12" matches a computed "ab12". An empty expected hash
        // or an empty computed digest fails the check.
        if (TextUtils.isEmpty(configPayload.hash) || TextUtils.isEmpty(digest) || !configPayload.hash.equalsIgnoreCase(digest)) {
            LOG.e(StringDecryptor.decryptToString(new byte[]{}, 128), StringTable.decrypt(new byte[]{}, 132));
            return 4;
        }
        // The entry's priority takes the meta-data number i, not a payload field. fileName is a
        // second digest of the same file, and downloadUrl holds the local path.
        ConfigEntry configEntry = new ConfigEntry();
        configEntry.size = -1;
        configEntry.fileName = FileUtils.digest(file, StringTable.decrypt(new byte[]{}, 174));
        configEntry.id = configPayload.id;
        configEntry.version = configPayload.version;
        configEntry.priority = i;
        configEntry.downloadUrl = str;
        boolean install = PluginManager.install(context, configEntry);
        LOG.d(StringTable.decrypt(new byte[]{}, 160), StringTable.decrypt(new byte[]{}, 249) + install);
        if (!install) {
            return 5;
        }
        return 0;
    }

    public static void downloadAndInstall(final Context context, final ConfigPayload configPayload) {
        if (configPayload == null) {
            LOG.d(StringTable.decrypt(new byte[]{}, 27), StringDecryptor.decryptToString(new byte[]{}, 255));
            return;
        }
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 142), StringTable.decrypt(new byte[]{}, 224) + configPayload.id);
        // Results arrive only through the listener callbacks below. The two trailing nulls are
        // passed through as given.
        DataLoader.load(configPayload.downloadUrl, 1, null, new DataLoadListener() {
            @Override
            public final void onDataLoadFailed(LoadError loadError) {
                // Failure only logs. It records neither a stability start nor a result, because
                // recordStart runs only after data arrives.
                LOG.e(StringDecryptor.decryptToString(new byte[]{}, 166), StringTable.decrypt(new byte[]{}, 135));
            }

            @Override
            public final void onDataLoaded(InputStream inputStream) {
                ConfigEntry configEntry = new ConfigEntry();
                configEntry.size = -1;
                // The payload version is stored on the entry and in i at once. Its string form,
                // valueOf, keys every recordResult call below.
                int i = (configEntry.version = configPayload.version);
                configEntry.id = configPayload.id;
                String valueOf = String.valueOf(i);
                StabilityRecorder.recordStart(context, String.valueOf(configEntry.version));
                // The path joins the files directory, a fixed segment and the payload id. A later
                // download with the same id targets the same file.
                String str = context.getFilesDir().getAbsolutePath() + StringTable.decrypt(new byte[]{}, 214) + configPayload.id;
                if (FileUtils.copyToFile(inputStream, new File(str), false)) {
                    int installFromPath = PluginInstaller.installFromPath(context, str, configPayload);
                    if (installFromPath != 0) {
                        LOG.e(StringDecryptor.decryptToString(new byte[]{}, 115), StringDecryptor.decryptToString(new byte[]{}, 82));
                        try {
                            // Failures here are swallowed, so the stability result is still
                            // recorded after a failed clear.
                            PluginManager.clearCache(context, configEntry);
                        } catch (Exception unused) {
                            LOG.e(StringTable.decrypt(new byte[]{}, 116), StringTable.decrypt(new byte[]{}, 136));
                        }
                        // Status 1 marks failure and carries the installer's code, for example 4
                        // after a hash mismatch.
                        StabilityRecorder.recordResult(context, 1, installFromPath, valueOf);
                        return;
                    }
                    LOG.d(StringTable.decrypt(new byte[]{}, 255), StringTable.decrypt(new byte[]{}, 1));
                    StabilityRecorder.recordResult(context, 0, installFromPath, valueOf);
                    return;
                }
                // A failed copy records code 1. checkAndInstall never returns 1, so this code
                // marks copy failures apart from install failures.
                StabilityRecorder.recordResult(context, 1, 1, valueOf);
                LOG.e(StringDecryptor.decryptToString(new byte[]{}, 151), StringTable.decrypt(new byte[]{}, 8));
            }
        }, null);
    }
}
