/*
 * Manages plugin APKs that are downloaded, installed and loaded into the host app, with the state
 * kept in one singleton instance. init must run first with an Application: it opens DownloadDao,
 * loads the plugin named by the first stored LoadRecord, builds its PluginLoadInfo, class loader,
 * context and PluginApplication, and schedules stale-task cleanup on TaskExecutor. A downloaded
 * APK then goes through finishInstall (rename, optional signature check) and installPlugin (path
 * and file checks, extraction) to onInstallResult. onInstallResult stores the task and rewrites
 * the LoadRecord to point at it and at the previous plugin. Tasks, configs and applications are
 * all keyed by the plugin's priority value.
 */
package com.vivo.adloadsdk.manager;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.activity.base.PluginComponentFactory;
import com.vivo.adloadsdk.activity.base.PluginContext;
import com.vivo.adloadsdk.datareporter.ErrorReporter;
import com.vivo.adloadsdk.datareporter.ReportManager2;
import com.vivo.adloadsdk.file.PluginPathUtils;
import com.vivo.adloadsdk.file.ZipFileUtils;
import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.loader.PluginLoadInfo;
import com.vivo.adloadsdk.manager.base.ApkLoadManager;
import com.vivo.adloadsdk.manager.base.InstallCallback;
import com.vivo.adloadsdk.manager.base.LoadCallback;
import com.vivo.adloadsdk.manager.check.InstallChecker;
import com.vivo.adloadsdk.manager.db.DownloadDao;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;
import com.vivo.adloadsdk.manager.entity.LoadRecord;
import com.vivo.adloadsdk.security.SignatureVerifier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reached only through getInstance, so every caller shares the same task map, configs,
 * applications and current plugin.
 */
public class PluginManager2 {
    /**
     * Set only by activatePlugin. Its priority is passed to ApkLoadManager in startLoading and
     * becomes previousId when saveInstalledPlugin writes a new LoadRecord.
     */
    private PluginLoadInfo currentPlugin;
    private Application application;

    private PluginManager2() {
    }

    public static PluginManager2 getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, and JVM class
     * initialization runs once, so one instance exists.
     */
    public static class SingletonHolder {
        private final static PluginManager2 INSTANCE = new PluginManager2();

        public static PluginManager2 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Becomes true only when init finishes without an exception. Until then init can be retried
     * and loadWhenReady refuses to start loading.
     */
    private boolean initialized = false;
    /**
     * Turned on only when loadLatestPlugin actually loads a plugin, and turned off on every
     * failure or empty path.
     */
    private boolean reportEnabled;
    private final Object lock = new Object();
    /**
     * The first LoadRecord read by loadLatestPlugin. Its pluginId and previousId protect tasks in
     * removeStaleTasks, and previousId backs getFallbackPlugin.
     */
    private LoadRecord pluginRecord;
    private DownloadDao dbHelper;
    private ApkLoadManager loadManager;
    /**
     * Filled by createApplication, and its keys decide isPluginLoaded.
     */
    private ConcurrentHashMap<Integer, PluginApplication> pluginApplications = new ConcurrentHashMap<>();
    /**
     * Filled by activatePlugin, with one config per priority; a later activation replaces the
     * earlier one.
     */
    private Map<Integer, PluginLoadInfo> pluginConfigs = new ConcurrentHashMap<>();
    /**
     * Null until getInstalledPlugins first reads the database. That method also re-reads the
     * database whenever the map is empty.
     */
    private ConcurrentHashMap<Integer, DownloadInfo2> installedPlugins;//任务列表，下载任务和安装任务



    /**
     * Uses the class loader cached on the config, or builds one, and initializes a fresh
     * PluginContext with the config, host context and loader. The cast holds because
     * getOrCreateClassLoader only ever produces a PluginClassLoader.
     */
    public Context createPluginContext(Context context, PluginLoadInfo config) {
        PluginContext pluginContext = new PluginContext();
        PluginClassLoader classLoader = (PluginClassLoader) getOrCreateClassLoader(config, context);
        pluginContext.init(config, context, classLoader);
        return pluginContext;
    }

    /**
     * Builds the loader once per config and caches it in config.classLoader, so repeated calls for
     * the same config share one loader whose parent is the host's class loader.
     */
    public ClassLoader getOrCreateClassLoader(PluginLoadInfo config, Context hostContext) {

        PluginClassLoader classLoader = config.classLoader;
        if (classLoader == null) {
            classLoader = new PluginClassLoader(
                    config.getApkPath(),
                    config.pluginDir,
                    config.libPath,
                    hostContext.getClassLoader()
            );

            String log = ByteDecoder.decodeString(new byte[]{}, 104) + config.priority;
            AdLog.info(ByteDecoder.decodeString(new byte[]{}, 146), log);
            // Package names become the loader's allowed prefixes only when the config has them;
            // with null the loader keeps whatever default it has.
            if (config.packageNames != null) {
                List<String> allowedPrefixes = Arrays.asList(config.packageNames);
                classLoader.setAllowedPrefixes(allowedPrefixes);
            }
            config.classLoader = classLoader;
        }
        return classLoader;
    }

    /**
     * Does nothing if the task map was never loaded or the id is unknown. It deletes the database
     * row and files but leaves the map entry in place.
     */
    public void uninstallPlugin(int pluginId) {
        DownloadInfo2 info = installedPlugins == null ? null : installedPlugins.get(pluginId);
        if (info != null) {
            removePlugin(info);
        }
    }

    /**
     * Only the first call with a non-null app does any work; later calls, or a null app, only log
     * at debug level. loadManager and application must be set before loadLatestPlugin runs,
     * because activation and context creation read application.
     */
    public void init(final Application app, LoadCallback customLoadCallback) {
        if (!initialized && app != null) {
            long startTime = System.currentTimeMillis();
            try {
                AdLog.info(ByteDecoder.decodeString(new byte[]{}, 89), StringDecryptor.decryptToString(new byte[]{}, 252));
                loadManager = new ApkLoadManager(customLoadCallback);
                this.application=app;
                initDatabase(app);
                final DownloadInfo2 downloadInfo = loadLatestPlugin();
                // Cleanup runs off the calling thread, so init does not wait for file deletion.
                // Any Throwable is logged rather than propagated.
                TaskExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            removeStaleTasks();
                        } catch (Throwable t) {
                            AdLog.error(StringDecryptor.decryptToString(new byte[]{}, 187), StringDecryptor.decryptToString(new byte[]{}, 69), t);
                        }
                    }
                });

                // reportEnabled is true here only if loadLatestPlugin just loaded a plugin, so the
                // success report is tied to a real load.
                if (reportEnabled) {
                    ErrorReporter.reportDownloadStatus(downloadInfo, 1, System.currentTimeMillis() - startTime, null);
                }
                initialized = true;
                AdLog.info(StringDecryptor.decryptToString(new byte[]{}, 183), StringDecryptor.decryptToString(new byte[]{}, 242) + (System.currentTimeMillis() - startTime));
                return;
            } catch (Exception e) {
                // On failure initialized stays false and reporting is switched off. A failure
                // report is sent only if a plugin was already activated before the exception.
                setReportEnabled(false);
                AdLog.error(ByteDecoder.decodeString(new byte[]{}, 36), ByteDecoder.decodeString(new byte[]{}, 48), e);
                if (currentPlugin != null) {
                    ErrorReporter.reportDownloadStatus(currentPlugin, 0, System.currentTimeMillis() - startTime, e);
                }
            }

        } else {
            AdLog.debug(StringDecryptor.decryptToString(new byte[]{}, 41), ByteDecoder.decodeString(new byte[]{}, 39));
        }
    }

    private void initDatabase(Application application) {
        dbHelper = new DownloadDao(application);
    }

    /**
     * Uses id 0 when no plugin is active. installCallback routes finished installs back into
     * onInstallResult.
     */
    private void startLoading(LoadCallback loadCallback) {
        int currentPluginId = 0;
        if (currentPlugin != null) {
            currentPluginId = currentPlugin.priority;
        }
        loadManager.submitTask(application, installCallback, currentPluginId, loadCallback);
    }

    /**
     * Loads an APK already on disk, with null for both of the middle arguments.
     */
    public void loadFromPath(Context context, String filePath) {
        loadManager.loadCachedApk(context, null, null, filePath);
    }

    /**
     * When an application is already registered for this priority, it only supplies a class loader
     * the existing one lacks. Otherwise it creates the application and runs onCreate on the main
     * thread, directly if already there and posted if not.
     */
    public void createApplication(PluginLoadInfo config, ClassLoader loader) {

        String type;
        String log;

        if (isPluginLoaded(config.priority)) {
            // 已加载，可能重复调用
            PluginApplication existingApp = pluginApplications.get(config.priority);
            if (existingApp != null && existingApp.getClassLoader() == null) {
                existingApp.setClassLoader(loader);
            }
            type = StringDecryptor.decryptToString(new byte[]{}, 178);
            log = ByteDecoder.decodeString(new byte[]{}, 201);
        } else {
            final PluginApplication app = new PluginApplication(application, config, loader);
            // 在主线程中调用 onCreate
            if (Looper.myLooper() == Looper.getMainLooper()) {
                app.onCreate();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        app.onCreate();
                    }
                });
            }
            // Registration happens right away, even when onCreate was only posted. isPluginLoaded
            // can therefore report true before onCreate has run.
            pluginApplications.put(config.priority, app);
            type = StringDecryptor.decryptToString(new byte[]{}, 73);
            log = ByteDecoder.decodeString(new byte[]{}, 13);
        }
        AdLog.info(type, log);
    }

    /**
     * Accepts any task when no report manager exists. Otherwise the task's position must equal the
     * report's data source; for example, position 3 with dataFrom 3 matches, but dataFrom 1 does
     * not.
     */
    private boolean isReportMatch(DownloadInfo2 downloadInfo) {
        int scene = downloadInfo.getPosition();
        ReportManager2 report = LightApp.getInstance().getReport();
        if (report == null) {
            return true;
        } else {
            int dataFrom = report.getDataFrom();
            return dataFrom == scene;
        }
    }

    /**
     * Returns true only if all of these hold: the file exists, it sits exactly at the expected
     * plugin path, verification passes, extraction succeeds for active tasks, and the optional
     * checker accepts. Every other path returns false.
     */
    public static boolean installPlugin(File newApkFile, DownloadInfo2 downloadInfo, Context context, boolean isAsync, boolean isForceInstall, InstallChecker checker) {

        AdLog.debug(ByteDecoder.decodeString(new byte[]{}, 36), ByteDecoder.decodeString(new byte[]{}, 233) + downloadInfo);

        //校验本地文件存在
        if (newApkFile != null && newApkFile.exists()) {

            //校验路径
            String localPath = PluginPathUtils.getPluginDir(context, downloadInfo) + File.separator + newApkFile.getName();
            // Plain string comparison, so the same file reached through a different path string is
            // rejected and only logged.
            if (TextUtils.equals(localPath, newApkFile.getPath())) {

                //校验文件信息
                ErrorReporter.reportPluginStatus(downloadInfo, 0, null);
                // The key becomes the expected local path before verification. Later deletion and
                // loading open the file through this key.
                downloadInfo.setKey(localPath);
                try {
                    // Any exception from verification rejects the install at once, without a -1
                    // status report.
                    PluginVerifier.verify(context, newApkFile, downloadInfo);
                } catch (Exception e) {
                    return false;
                }


                try {
                    downloadInfo.setDescription(downloadInfo.description);
                } catch (Exception e) {
                    AdLog.debug(ByteDecoder.decodeString(new byte[]{}, 243), ByteDecoder.decodeString(new byte[]{}, 227));
                }
                // Only active tasks get matching entries extracted into the plugin file path. An
                // IOException reports status -1 and fails the install.
                if (downloadInfo.isActive()) {
                    String entryName = StringDecryptor.decryptToString(new byte[]{}, 215);
                    String targetDir = PluginPathUtils.getPluginFilePath(context, downloadInfo);
                    try {
                        ZipFileUtils.extractMatchingEntries(newApkFile, entryName, targetDir);
                        AdLog.debug(ByteDecoder.decodeString(new byte[]{}, 181), ByteDecoder.decodeString(new byte[]{}, 185));
                    } catch (IOException e) {
                        AdLog.debug(ByteDecoder.decodeString(new byte[]{}, 215), ByteDecoder.decodeString(new byte[]{}, 216), e);
                        ErrorReporter.reportPluginStatus(downloadInfo, -1, e);
                        return false;
                    }
                }


                AdLog.verbose(StringDecryptor.decryptToString(new byte[]{}, 183), StringDecryptor.decryptToString(new byte[]{}, 185) + newApkFile + ByteDecoder.decodeString(new byte[]{}, 33) + downloadInfo.isActive() + StringDecryptor.decryptToString(new byte[]{}, 228));
                AdLog.info(StringDecryptor.decryptToString(new byte[]{}, 11), StringDecryptor.decryptToString(new byte[]{}, 24) + downloadInfo.priority + ByteDecoder.decodeString(new byte[]{}, 117) + downloadInfo.priority);
                // Status 1 is reported before the checker runs, so a task the checker rejects
                // still has a success status on record.
                ErrorReporter.reportPluginStatus(downloadInfo, 1, null);

                if (checker != null && !checker.check(downloadInfo)) {
                    AdLog.error(ByteDecoder.decodeString(new byte[]{}, 105), ByteDecoder.decodeString(new byte[]{}, 156));
                    return false;
                } else {
                    // Only the async path records the task here, with isForceInstall passed as
                    // isActive. Synchronous callers get just the return value.
                    if (isAsync) {
                        PluginManager2.getInstance().onInstallResult(downloadInfo, isForceInstall);
                    }
                    return true;
                }
            } else {
                AdLog.error(StringDecryptor.decryptToString(new byte[]{}, 231), StringDecryptor.decryptToString(new byte[]{}, 20));
            }
        }
        return false;
    }

    /**
     * Runs only when more than two tasks exist. It keeps the current and previous plugin ids, plus
     * tasks in state 1 whose key ends with a particular suffix, and deletes every other task from
     * the database, disk and map. For example, with tasks 5, 6 and 7 and a record of {7, 6}, task
     * 5 is removed; nothing is removed when pluginRecord is null.
     */
    private void removeStaleTasks() {
        if (getInstalledPlugins().size() > 2 && installedPlugins != null) {
            synchronized (lock) {
                Iterator<Map.Entry<Integer, DownloadInfo2>> iterator = installedPlugins.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, DownloadInfo2> entry = iterator.next();
                    DownloadInfo2 task = entry.getValue();
                    if (pluginRecord != null && task != null) {
                        if (task.priority == pluginRecord.pluginId || task.priority == pluginRecord.previousId || (task.state == 1 && !TextUtils.isEmpty(task.key) && task.key.endsWith(StringDecryptor.decryptToString(new byte[]{}, 202)))) {
                            continue;
                        }
                        removePlugin(task);
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Handed to ApkLoadManager by startLoading; it ignores null results and forwards the rest to
     * the outer onInstallResult.
     */
    private InstallCallback installCallback = new InstallCallback() {
        @Override
        public void onInstallResult(DownloadInfo2 downloadInfo, boolean isActive) {
            if (downloadInfo != null) {
                AdLog.info(StringDecryptor.decryptToString(new byte[]{}, 140), ByteDecoder.decodeString(new byte[]{}, 96) + downloadInfo.getPriority() + ByteDecoder.decodeString(new byte[]{}, 129) + downloadInfo.priority + ByteDecoder.decodeString(new byte[]{}, 134) + isActive);
                AdLog.verbose(StringDecryptor.decryptToString(new byte[]{}, 128), StringDecryptor.decryptToString(new byte[]{}, 229) + downloadInfo + ByteDecoder.decodeString(new byte[]{}, 4) + isActive);
                PluginManager2.this.onInstallResult(downloadInfo, isActive);
            }
        }
    };

    /**
     * isActive is only logged here; every non-null task is saved.
     */
    public void onInstallResult(final DownloadInfo2 downloadInfo, boolean isActive) {
        if (downloadInfo != null) {
            AdLog.info(ByteDecoder.decodeString(new byte[]{}, 130), StringDecryptor.decryptToString(new byte[]{}, 216) + downloadInfo.priority + ByteDecoder.decodeString(new byte[]{}, 85) + downloadInfo.priority);
            AdLog.verbose(StringDecryptor.decryptToString(new byte[]{}, 142), ByteDecoder.decodeString(new byte[]{}, 202) + downloadInfo + ByteDecoder.decodeString(new byte[]{}, 39) + isActive);
            saveInstalledPlugin(downloadInfo);
        }
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public PluginLoadInfo getPluginConfig(int pluginId) {
        return pluginConfigs.get(pluginId);
    }

    /**
     * If the query throws, the previous value is kept and returned, and that value can be null.
     */
    public ConcurrentHashMap<Integer, DownloadInfo2> getInstalledPlugins() {
        if (installedPlugins == null || installedPlugins.isEmpty()) {
            try {
                installedPlugins = dbHelper.queryTasks();
            } catch (Exception e) {
                AdLog.info(ByteDecoder.decodeString(new byte[]{}, 198), "", e);
            }
        }
        return installedPlugins;
    }

    /**
     * Deletes the current plugin's files first, then every stored task under lock. currentPlugin,
     * configs and registered applications are left unchanged.
     */
    public void uninstallAll() {
        if (currentPlugin != null) {
            removePlugin(currentPlugin);
        }
        if (installedPlugins == null) {
            installedPlugins = getInstalledPlugins();
        }
        if (installedPlugins != null && !installedPlugins.isEmpty()) {
            synchronized (lock) {
                Iterator<Map.Entry<Integer, DownloadInfo2>> iterator = installedPlugins.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, DownloadInfo2> entry = iterator.next();
                    DownloadInfo2 downloadInfo = entry.getValue();
                    removePlugin(downloadInfo);
                    iterator.remove();
                }
            }

        }
    }

    /**
     * Updates the map only if it is already loaded, inserts the task row, then clears the records
     * and writes one LoadRecord. For example, with plugin 6 current, saving 7 writes {pluginId 7,
     * previousId 6}, which makes 6 the fallback.
     */
    public void saveInstalledPlugin(DownloadInfo2 downloadInfo) {
        try {
            if (installedPlugins != null) {
                installedPlugins.put(downloadInfo.priority, downloadInfo);
            }
            dbHelper.insertTask(downloadInfo);
            LoadRecord record = new LoadRecord();
            record.pluginId = downloadInfo.priority;
            if (currentPlugin != null) {
                record.previousId = currentPlugin.priority;
            }
            dbHelper.clearAll();
            dbHelper.insertRecord(record);
        } catch (Exception e) {
            AdLog.error(ByteDecoder.decodeString(new byte[]{}, 35), "", e);
        }

    }

    /**
     * Writes only the task row, leaving the map and LoadRecord as they are.
     */
    public void persistPlugin(DownloadInfo2 downloadInfo) {
        try {
            dbHelper.insertTask(downloadInfo);
        } catch (Exception e) {
            AdLog.error(StringDecryptor.decryptToString(new byte[]{}, 131), StringDecryptor.decryptToString(new byte[]{}, 102) + e);
        }
    }

    /**
     * Reads the first LoadRecord and looks up its task. The task is loaded only when it matches
     * the report source, its retryCount is not 2 and its file exists; otherwise reporting is
     * switched off and the task is cleaned up. The task found is returned even when it was not
     * loaded.
     */
    public DownloadInfo2 loadLatestPlugin() {
        List<LoadRecord> list = dbHelper.queryRecords();
        DownloadInfo2 downloadInfo = null;
        if (list != null && !list.isEmpty()) {
            LoadRecord downloadLoadRecord = list.get(0);
            pluginRecord = downloadLoadRecord;
            ConcurrentHashMap<Integer, DownloadInfo2> installedPlugins = getInstalledPlugins();
            downloadInfo = installedPlugins.get(pluginRecord.pluginId);
        }
        if (downloadInfo != null) {
            if (isReportMatch(downloadInfo) && downloadInfo.retryCount != 2) {
                // A retryCount of 4 or 5 removes the previous plugin's row and files before the
                // current one loads.
                if (downloadInfo.retryCount == 4 || downloadInfo.retryCount == 5) {
                    PluginManager2.getInstance().uninstallPlugin(pluginRecord.previousId);
                }
                File plugin = new File(downloadInfo.key);
                if (plugin.exists()) {
                    AdLog.info(StringDecryptor.decryptToString(new byte[]{}, 215), StringDecryptor.decryptToString(new byte[]{}, 110) + downloadInfo.key);
                    activatePlugin(downloadInfo);
                    // Needs activatePlugin to have set currentPlugin. The resulting class loader
                    // is then used to create or update the PluginApplication.
                    ClassLoader classLoader = createPluginContext(application, currentPlugin).getClassLoader();
                    PluginManager2.getInstance().createApplication(currentPlugin, classLoader);
                    setReportEnabled(true);
                } else {
                    AdLog.info(ByteDecoder.decodeString(new byte[]{}, 0), StringDecryptor.decryptToString(new byte[]{}, 44) + downloadInfo.key);
                    // When the recorded file is missing, both the record and the task are deleted,
                    // so the next start does not try it again.
                    dbHelper.removeRecord(pluginRecord);
                    removePlugin(downloadInfo);
                }
            } else {
                // A report mismatch or a retryCount of 2 removes every installed plugin.
                setReportEnabled(false);
                uninstallAll();
            }
        } else {
            setReportEnabled(false);
        }
        String priority;
        if (downloadInfo == null) {
            priority = StringDecryptor.decryptToString(new byte[]{}, 227);
        } else {
            priority = String.valueOf(downloadInfo.priority);
        }
        AdLog.info(ByteDecoder.decodeString(new byte[]{}, 30), ByteDecoder.decodeString(new byte[]{}, 122) + priority);

        return downloadInfo;
    }

    /**
     * The database row is removed only when dbHelper exists, but the files are always deleted, so
     * this also works before init.
     */
    public void removePlugin(DownloadInfo2 downloadInfo) {
        if (dbHelper != null) {
            dbHelper.removeTask(downloadInfo);
        }
        deletePluginFiles(downloadInfo);
    }

    /**
     * Deletes the file named by the task key and then the whole plugin directory. The verbose log
     * records whether the file delete succeeded and whether the directory still exists.
     */
    private void deletePluginFiles(DownloadInfo2 downloadInfo) {
        String downloadPath = downloadInfo.getKey();
        // 删除主文件
        boolean deleted = new File(downloadPath).delete();

        // 删除插件目录及其所有内容
        File pluginDir = new File(PluginPathUtils.getPluginDir(application, downloadInfo));
        ZipFileUtils.deleteRecursively(pluginDir);
        AdLog.verbose(StringDecryptor.decryptToString(new byte[]{}, 22), ByteDecoder.decodeString(new byte[]{}, 118) + downloadPath + ByteDecoder.decodeString(new byte[]{}, 223) + deleted + ByteDecoder.decodeString(new byte[]{}, 155) + pluginDir.exists());
    }

    /**
     * Finishes a download with these steps: rename the file, check the signature when the safety
     * check is on, install, then report. Result codes: 0 for no error, 1 for a signature failure,
     * 2 for an install failure after a valid signature.
     */
    public void finishInstall(DownloadInfo2 downloadInfo) {
        if (downloadInfo != null) {
            // 1. 重命名APK文件
            File apkFile = new File(downloadInfo.getKey());
            // The new name is the APK name plus a fixed suffix in the same directory. The key is
            // updated only if the rename succeeds.
            File renamedFile = new File(apkFile.getParent(), downloadInfo.getApkName() + ByteDecoder.decodeString(new byte[]{}, 174));
            boolean rename = apkFile.renameTo(renamedFile);
            if (rename) {
                downloadInfo.key = renamedFile.getAbsolutePath();
            }

            // 2. 校验签名
            int code = 0;
            boolean signValid = false;
            // With the safety check off, signValid stays false, so the code takes the removal
            // branch and reports code 0.
            boolean safe = LightApp.getInstance().hasOpenSafetyCheck();
            if (safe) {//是否开启安全校验
                try {
                    byte[] data = SignatureVerifier.readFile(renamedFile);
                    signValid = SignatureVerifier.verify(data, downloadInfo.description);
                } catch (Exception e) {
                    AdLog.error(StringDecryptor.decryptToString(new byte[]{}, 162), StringDecryptor.decryptToString(new byte[]{}, 56), e);
                    signValid = false;
                }

                if (!signValid) {
                    AdLog.verbose(ByteDecoder.decodeString(new byte[]{}, 185), ByteDecoder.decodeString(new byte[]{}, 127) + downloadInfo.description + StringDecryptor.decryptToString(new byte[]{}, 64) + downloadInfo.key);
                    code = 1;
                }
            }


            // 3. 安装插件
            boolean isFinished = false;
            if (signValid) {
                downloadInfo.state = 2;
                // Installs asynchronously, so success also saves the task through onInstallResult.
                // isFinished, still false here, is passed as isForceInstall.
                isFinished = installPlugin(renamedFile, downloadInfo, application, true, isFinished, null);

                // 4. 签名通过，设为只读
                renamedFile.setReadOnly();

                // 5. 安装失败，删除文件
                if (!isFinished) {
                    removePlugin(downloadInfo);
                    code = 2;
                }
            } else {
                // 6. 签名失败，删除文件
                removePlugin(downloadInfo);
            }
            // 7. 上报安装结果
            ErrorReporter.reportInstallResult(downloadInfo, isFinished, code);
        }
    }

    /**
     * Returns the previously loaded plugin's task only when the record has a positive previousId.
     * Otherwise it returns null.
     */
    public DownloadInfo2 getFallbackPlugin() {
        if (pluginRecord != null && pluginRecord.previousId > 0) {
            return getInstalledPlugins().get(pluginRecord.previousId);
        }
        return null;
    }

    public boolean isPluginLoaded(int pluginId) {
        return pluginApplications.containsKey(pluginId);
    }

    public PluginApplication getPluginApplication(int pluginId) {
        return pluginApplications.get(pluginId);
    }



    public void removePluginConfig(int pluginId) {
        if (pluginConfigs != null) {
            pluginConfigs.remove(pluginId);
        }
    }

    /**
     * Returns a snapshot copy, so callers can iterate it while configs change.
     */
    public List<PluginLoadInfo> getAllPluginConfigs() {
        return new ArrayList<>(pluginConfigs.values());
    }

    /**
     * Does nothing without an application. It builds a new config, makes it current and registers
     * it under the task's priority, replacing any config already stored there.
     */
    public void activatePlugin(DownloadInfo2 downloadInfo) {
        if (application == null) {
            AdLog.info(StringDecryptor.decryptToString(new byte[]{}, 244), ByteDecoder.decodeString(new byte[]{}, 3));
            return;
        }
        AdLog.info(StringDecryptor.decryptToString(new byte[]{}, 149), StringDecryptor.decryptToString(new byte[]{}, 208) + pluginConfigs.size());
        currentPlugin = new PluginLoadInfo(application, downloadInfo);
        pluginConfigs.put(downloadInfo.priority, currentPlugin);
        AdLog.info(StringDecryptor.decryptToString(new byte[]{}, 177), ByteDecoder.decodeString(new byte[]{}, 45) + downloadInfo.getPriority() + StringDecryptor.decryptToString(new byte[]{}, 231) + downloadInfo.priority);
        // On Android P and above, the first package name is registered as a base path for the
        // plugin id with PluginComponentFactory.
        if (currentPlugin.packageNames != null && currentPlugin.packageNames.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String pluginPackage = currentPlugin.packageNames[0];
            int id = currentPlugin.priority;
            PluginComponentFactory.addBasePath(pluginPackage, id);
        }
    }

    public PluginLoadInfo getCurrentPlugin() {
        return currentPlugin;
    }

    /**
     * Before init has succeeded, this only logs an error and the callback is never passed on.
     */
    public void loadWhenReady(LoadCallback loadCallback) {
        if (initialized) {
            startLoading(loadCallback);
        } else {
            AdLog.error(StringDecryptor.decryptToString(new byte[]{}, 114), ByteDecoder.decodeString(new byte[]{}, 4));
        }
    }


}
