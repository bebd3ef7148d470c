/*
 * Covers several parts of the plugin host. AssetLoader picks a plugin APK from a folder and copies
 * it, ConfigSerializer reads an empty config, and DownloadDao inserts a plugin row. LoaderDelegate
 * chooses between the update server's answer and a fallback depending on the retry count, and
 * LightApp falls back to the bundled SDK when no plugin is ready. The test builds its plugin APKs
 * on the fly as zips holding the descriptor entry and a dex entry.
 */
package com.vivo.adloadsdk.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.database.sqlite.SQLiteException;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.datareporter.ReportManager2;
import com.vivo.adloadsdk.manager.db.DownloadDao;
import com.vivo.adloadsdk.manager.entity.ConfigInfo;
import com.vivo.adloadsdk.manager.entity.ConfigSerializer;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A plugin APK as the loader reads it: its descriptor and its code. */
    private File pluginApk(File dir, String name) throws Exception {
        // mkdirs creates the folder, so FileOutputStream can create the APK inside a new cache
        // subfolder.
        dir.mkdirs();
        File apk = new File(dir, name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry name is PluginManager's own descriptor constant, so the zip has the layout
            // the loader reads; its content is an empty JSON object.
            zip.putNextEntry(new ZipEntry(PluginManager.DESCRIPTOR_ENTRY));
            zip.write("{}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
        }
        return apk;
    }

    @Test
    public void assetLoaderFindsAPluginApkAndCopiesItIntoThePluginFolder() throws Exception {
        File dir = new File(app.getCacheDir(), "plugins");
        File apk = pluginApk(dir, "b.apk");
        Files.write(new File(dir, "a.apk").toPath(), new byte[]{0});  // not a zip: skipped
        Files.write(new File(dir, "notes.txt").toPath(), new byte[]{0});

        AssetLoader loader = new AssetLoader(dir.getPath());
        DownloadInfo2 plugin = loader.choosePackage(app, null);

        // The key is the folder's last segment and the file name joined by the platform separator,
        // not the absolute path the loader was given.
        assertEquals("plugins" + File.separator + "b.apk", plugin.key);
        // fetchPlugin copies the APK into plugin.getCachePath(app) under the same file name, byte
        // for byte.
        File copy = loader.fetchPlugin(app, plugin, null);
        assertEquals(new File(plugin.getCachePath(app), "b.apk"), copy);
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));

        copy.delete();
        copy.mkdir(); // a folder where the copy goes: the copy can't be written
        // A copy that cannot be written returns null rather than throwing.
        assertNull(loader.fetchPlugin(app, plugin, null));
    }

    @Test
    public void aStoredConfigWithoutCodesIsReadWithNone() {
        ConfigInfo config = new ConfigSerializer().fromJson("{}");
        // A JSON object without a codes field gives an empty codes collection, not null.
        assertEquals(0, config.codes.size());
    }

    @Test
    public void downloadDaoHandsAPluginToItsDatabase() {
        DownloadInfo2 plugin = new DownloadInfo2();
        plugin.priority = 3;
        plugin.config = new ConfigInfo();
        DownloadDao dao = new DownloadDao(app);
        // The values are built from the plugin; the table and column names are hidden strings,
        // so SQLite refuses the statement.
        assertThrows(SQLiteException.class, () -> dao.insertTask(plugin));
    }

    @Test
    public void loaderDelegateResolvesTheUpdateServersAnswerByItsRetryCount() {
        LoaderDelegate loader = new LoaderDelegate(null);
        DownloadInfo2 answer = new DownloadInfo2();
        answer.hash = "h";
        answer.config = new ConfigInfo();
        answer.config.interval = 9;
        answer.config.limit = 4;
        answer.config.url = "https://plugins/p9.apk";
        answer.config.md5 = "sig";

        // The retry count decides the result: 3 returns the answer object itself, 2 gives null,
        // and 5 builds a new DownloadInfo2 from the config.
        answer.retryCount = 3;
        assertSame(answer, loader.resolvePackage(app, answer));
        answer.retryCount = 2;
        assertNull(loader.resolvePackage(app, answer));
        // 5: no installed fallback, so the plugin the config names
        answer.retryCount = 5;
        DownloadInfo2 fallback = loader.resolvePackage(app, answer);
        // The config values move into other fields: interval 9 becomes priority, limit 4 becomes
        // versionCode, url becomes filePath and md5 becomes description, while hash is copied as
        // is.
        assertEquals(9, fallback.priority);
        assertEquals(4, fallback.versionCode);
        assertEquals("https://plugins/p9.apk", fallback.filePath);
        assertEquals("sig", fallback.description);
        assertEquals("h", fallback.hash);
    }

    @Test
    public void withNoPluginInstalledCallersFallBackToTheBundledSdk() {
        // A reporter stub that returns a fixed source number and drops every event it is given.
        LightApp.getInstance().init(app, new ReportManager2() {
            @Override
            public int getDataFrom() {
                return 6280;
            }

            @Override
            public void report(String eventName, HashMap<String, String> params) {
            }
        });

        // With no plugin installed, getReadyPlugin is null, plugin mode is off, and loading a
        // class through the plugin returns null instead of throwing.
        assertNull(LightApp.getInstance().getReadyPlugin());
        assertFalse(LightApp.getInstance().isPluginMode());
        assertNull(LightApp.getInstance().loadPluginClass(app, "com.vivo.mobilead.manager.GalbeTecHelper"));
    }
}
