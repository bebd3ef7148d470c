/*
 * Tracks one ad's app download, from starting it with the download manager through pause, resume
 * and retry, and then hands the finished file to an activity through an intent. Callers feed
 * download status codes into onStatusChanged, setStatusAndNotify, setStatus and resetState. These
 * update the shared status field, trigger pause, resume or retry on worker threads, and post text
 * changes to every registered DownloadButton on the UI thread. After the file is handed off,
 * delayed tasks check whether packageName got installed, and the task then drops its buttons and
 * removes itself from DownloadTaskManager. Each of the report methods sends its event only once,
 * guarded by a volatile flag.
 */
package com.vivo.mobilead.download;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.provider.FileProviderHelper;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.manager.AdPlaybackManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.card.DownloadButton;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.UniqueIdUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask {

    /**
     * Posted 3 s after the file is handed off. It reports exposure only if pendingFlag is still
     * set when it runs.
     */
    private final Runnable statusCheckTask;
    /**
     * Posted 600000 ms (ten minutes) after the hand-off. It decides between the installed state
     * and the idle state.
     */
    private final Runnable timeoutTask;
    /**
     * Makes onInstalling send its click report once. retryOrResume clears it when it starts a
     * fresh request, so the report can fire again.
     */
    private volatile boolean installTextShown;
    /**
     * Lets the paused branch of onStatusChanged resume only once. resetState clears it along with
     * the other two request flags.
     */
    private final AtomicBoolean pauseRequested;
    private volatile boolean finishedReported;
    /**
     * Scheduled 15 s after each setStatus call. Each run either starts a new request or, once the
     * retries are used up, tears the task down.
     */
    private SafeRunnable timeoutRunnable;
    private AdInfo adInfo;
    /**
     * Copy-on-write, so UI-thread loops over the buttons are not disturbed when other threads call
     * clear, add or remove.
     */
    private final CopyOnWriteArrayList<DownloadButton> listeners;
    /**
     * Id from DownloadManager.start or from DownloadUtils.getDownloadId. pauseDownload and
     * resumeDownload look it up again when it is 1 or less.
     */
    private long downloadId;
    /**
     * Counts timeoutRunnable runs. cancelDownload resets it to 0.
     */
    private final AtomicInteger retryCounter;
    /**
     * Set when the file was already cached at construction or after a hand-off. onResume only
     * starts the hand-off while this is false.
     */
    private boolean installedFlag;
    private String sourceId;
    private int progressPercent;
    /**
     * Last known status. 1 is the idle value tested by isIdle and isFinished.
     */
    private int status;
    private final AtomicBoolean startRequested;
    /**
     * True from startDownload until the first of runStatusCheck, cancelPending or onResume clears
     * it. Only one exposure report fires per hand-off.
     */
    private boolean pendingFlag;
    private String packageName;
    private String downloadUrl;
    private String title;
    private final AtomicBoolean downloadingRequested;
    private String fileName;
    private volatile boolean openedReported;
    /**
     * Holds the raw status last passed to onStatusChanged. It is sent by reportOpened and
     * resumeDownload.
     */
    private int errorCode;
    /**
     * 0 is set by showIdleState, 1 by startDownload and 2 by onInstalling. getStatusCode maps
     * these to 4, 6 and 7.
     */
    private int installMode;
    private volatile boolean closedReported;

    /**
     * Holds the task weakly, so a pending delayed post does not keep a discarded DownloadTask
     * alive. It does nothing once the task is collected.
     */
    public static class StatusCheckTask extends SafeRunnable {

        private WeakReference<DownloadTask> taskRef;

        public StatusCheckTask(DownloadTask task) {
            this.taskRef = new WeakReference<>(task);
        }

        @Override
        public void safelyRun() {
            DownloadTask task = taskRef.get();
            if (task != null) {
                task.runStatusCheck(this);
            }
        }
    }

    /**
     * Same weak-reference pattern as StatusCheckTask, but it routes to the ten-minute install
     * check.
     */
    public static class TimeoutTask extends SafeRunnable {

        private WeakReference<DownloadTask> taskRef;

        public TimeoutTask(DownloadTask task) {
            this.taskRef = new WeakReference<>(task);
        }

        @Override
        public void safelyRun() {
            DownloadTask task = taskRef.get();
            if (task != null) {
                task.runTaskOf(this);
            }
        }
    }

    /**
     * The runnables and collections are built before the null check, so a task built with null
     * adInfo still has non-null helpers, even though its URL and package stay null.
     */
    public DownloadTask(AdInfo adInfo) {
        listeners = new CopyOnWriteArrayList<>();
        retryCounter = new AtomicInteger(0);
        status = 1;
        startRequested = new AtomicBoolean(false);
        pauseRequested = new AtomicBoolean(false);
        downloadingRequested = new AtomicBoolean(false);
        installMode = 0;
        errorCode = 9;
        progressPercent = 1;
        openedReported = false;
        closedReported = false;
        finishedReported = false;
        installedFlag = false;
        pendingFlag = false;
        installTextShown = false;


        timeoutRunnable = new SafeRunnable() {
            @Override
            public void safelyRun() {
                // give up after four restart attempts
                if (retryCounter.incrementAndGet() <= 4) {
                    restartDownload();
                } else {
                    // With the counter starting at 0, runs one to four restart. The fifth run
                    // updates the buttons, shows a toast and then detaches.
                    ThreadManager.runOnUiThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            Iterator<DownloadButton> iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().setText(ByteDecoder.decode(new byte[]{}, 232));
                            }
                            showToast(fileName);
                        }
                    });
                    // Set on the calling worker thread straight away, before the posted UI block
                    // runs.
                    status = 1;
                    cancelDownload();
                    listeners.clear();
                    DownloadTaskManager.getInstance().removeTask(downloadUrl);
                }
            }
        };
        timeoutTask = new TimeoutTask(this);
        statusCheckTask = new StatusCheckTask(this);
        if (adInfo == null) {
            return;
        }
        this.adInfo = adInfo;
        AdDetailInfo adDetailInfo = adInfo.getDownloadInfo();
        if (adDetailInfo != null) {
            packageName = adDetailInfo.getTitle2();
            title = adDetailInfo.getAppName();
            fileName = adDetailInfo.getTitle();
            downloadUrl = adDetailInfo.getUrl();
            long fileSize = adDetailInfo.getFileSize();
            // A file already cached for this URL and size sets installedFlag, so onResume will not
            // start the hand-off for it again.
            if (CacheManager.getInstance().isCached(GalbeTecHelper.from().getContext(), downloadUrl, fileSize)) {
                installedFlag = true;
            }
        }
        // Generated once per task. It tags every report this task sends.
        sourceId = UniqueIdUtil.generateUniqueId();
    }

    /**
     * 打开系统 Installer 安装界面
     *
     * @param context            上下文
     * @param destinationFileUri 安装文件 uri
     */
    private void openInstaller(Context context, String destinationFileUri) {
        // Used below API 24 by startDownload. The URI is built by adding a prefix to the path.
        // NEW_TASK is needed because the context need not be an Activity.
        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, 113));
        Uri uri = Uri.parse(ByteDecoder.decode(new byte[]{}, 159) + destinationFileUri);
        String type = StringDecryptor.decryptToString(new byte[]{}, 169);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Removes its own post first. It reports exposure with 0 only if the user has not come back
     * first. Otherwise onResume has cleared the flag, or cancelPending has already reported with
     * 1.
     */
    private void runStatusCheck(StatusCheckTask task) {
        ThreadManager.removeCallbacks(task);
        if (!pendingFlag) {
            return;
        }
        pendingFlag = false;
        AdReportUtils.reportAdExposure(adInfo, 0);
    }

    /**
     * If packageName is installed, status becomes 200 and onInstalling runs. Otherwise status goes
     * back to 1 and showIdleState runs. Both paths detach the task.
     */
    private void runTaskOf(Runnable runnable) {
        ThreadManager.removeCallbacks(runnable);
        if (CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), packageName)) {
            status = 200;
            onInstalling();
        } else {
            status = 1;
            showIdleState();
        }

    }


    /**
     * The click report with code 1 fires once per installTextShown cycle. Clearing the listeners
     * and leaving DownloadTaskManager means later UI updates from this task reach no buttons.
     */
    private void onInstalling() {
        ThreadManager.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator<DownloadButton> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().setText(StringDecryptor.decryptToString(new byte[]{}, 17));
                }
            }
        });

        if (!installTextShown) {
            installTextShown = true;
            AdReportUtils.reportAdClickWithCode(adInfo, 1);
        }

        installMode = 2;
        listeners.clear();
        DownloadTaskManager.getInstance().removeTask(downloadUrl);
    }

    /**
     * Packs the package name, two display values, a file name encoded from the URL, the integer 3
     * and the URL into ContentValues, with keys taken from ByteDecoder or StringDecryptor. Any
     * exception is swallowed and leaves downloadId unchanged.
     */
    private void startDownloadRequest() {
        try {
            ContentValues contentValues = new ContentValues();
            String key = ByteDecoder.decode(new byte[]{}, 240);
            contentValues.put(key, packageName);
            String appName = StringDecryptor.decryptToString(new byte[]{}, 35);
            String desc = ByteDecoder.decode(new byte[]{}, 175);
            contentValues.put(desc, appName);
            String fileNameKey = StringDecryptor.decryptToString(new byte[]{}, 223);
            String encodedFileName = DownloadUtils.encodeFileName(downloadUrl);
            contentValues.put(fileNameKey, encodedFileName);
            String descriptionKey = ByteDecoder.decode(new byte[]{}, 60);
            contentValues.put(descriptionKey, Integer.valueOf(3));
            String downloadUrlStr = StringDecryptor.decryptToString(new byte[]{}, 114);
            contentValues.put(downloadUrlStr, downloadUrl);
            DownloadManager instance = DownloadManager.getInstance();
            downloadId = instance.start(contentValues);
        } catch (Exception ignored) {
        }
    }

    /**
     * Mirrors onInstalling for the not-installed outcome. It sends the click report with code 0 on
     * every call, not once.
     */
    private void showIdleState() {
        installMode = 0;
        ThreadManager.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator<DownloadButton> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().setText(StringDecryptor.decryptToString(new byte[]{}, 173));
                }
            }
        });

        AdReportUtils.reportAdClickWithCode(adInfo, 0);

        listeners.clear();

        DownloadTaskManager.getInstance().removeTask(downloadUrl);
    }

    /**
     * Both tasks are posted together. StatusCheckTask handles the short 3 s exposure window and
     * TimeoutTask the ten-minute install check.
     */
    private void scheduleTimeouts() {
        ThreadManager.postDelayed(statusCheckTask, 3000L);
        ThreadManager.postDelayed(timeoutTask, 600000L);
    }

    /**
     * Resetting retryCounter gives a later setStatus four fresh restarts. The manager cancel runs
     * on a worker thread, while the notification is cancelled on the UI thread.
     */
    public void cancelDownload() {
        retryCounter.set(0);
        ThreadManager.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager manager = DownloadManager.getInstance();
                manager.cancel(downloadId);
            }
        });
        ThreadManager.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
    }

    /**
     * tryStartDownload calls this with 495 when the file check fails. It cancels every download
     * for the URL, then queues timeoutRunnable for 15 s. Each call queues another run.
     */
    public void setStatus(int status) {
        this.status = status;
        ThreadManager.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {

                Iterator<DownloadButton> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().setText(StringDecryptor.decryptToString(new byte[]{}, 197));
                }

                DownloadNotifier.getInstance().cancelNotification();
            }
        });
        DownloadUtils.cancelDownloadsByUrl(downloadUrl);
        ThreadManager.executeDelayed(timeoutRunnable, 15000L);
    }

    /**
     * Branches on the stored this.status, not the argument. The argument only becomes errorCode.
     * Each branch acts once until resetState clears its flag. For example, two calls while paused
     * trigger one resumeDownload.
     */
    public void onStatusChanged(int status, int progress) {
        if (Downloads.Impl.isStatusPause(this.status)) {

            if (!pauseRequested.get()) {
                pauseRequested.set(true);
                errorCode = status;
                resumeDownload();
            }

        } else if (Downloads.Impl.isDownloading(this.status)) {

            // An incoming status of 14 never triggers the pause.
            if (status != 14 && !downloadingRequested.get()) {
                downloadingRequested.set(true);
                pauseDownload();
            }

        } else if (Downloads.Impl.isStatusError(this.status)) {

            ThreadManager.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Iterator<DownloadButton> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().setText(StringDecryptor.decryptToString(new byte[]{}, 237));
                    }
                }
            });

        } else if (!startRequested.get()) {

            // This runs when the stored status is not paused, downloading or in error. It resets
            // to idle and looks up or restarts the download once.
            this.status = 1;
            startRequested.set(true);
            errorCode = status;
            retryOrResume();
            progressPercent = progress;

        }
    }

    /**
     * Buttons whose text differs from one fixed string get another string. The notification
     * percent is only computed when totalBytes is positive, which avoids dividing by zero.
     */
    public void updateProgress(final long currentProgress, final long totalBytes) {

        ThreadManager.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {

                Iterator<DownloadButton> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    DownloadButton button = iterator.next();
                    String txt = button.getText().toString();
                    String initState = StringDecryptor.decryptToString(new byte[]{}, 24);
                    if (!initState.equals(txt)) {
                        button.setText(StringDecryptor.decryptToString(new byte[]{}, 181));
                    }
                }

                if (totalBytes <= 0) {
                    return;
                }

                // Multiplying before dividing keeps integer precision. For example, 512 * 100 /
                // 2048 = 25.
                long progress = currentProgress * 100 / totalBytes;

                DownloadNotifier.getInstance().updateProgress(progress, title, downloadUrl);

            }
        });
    }

    /**
     * Null adInfo or null detail leaves everything unchanged. downloadUrl is not updated here, so
     * it keeps the value set by the constructor.
     */
    public void setAdInfo(AdInfo adInfo) {
        if (adInfo != null) {
            AdDetailInfo adDetailInfo = adInfo.getDownloadInfo();
            if (adDetailInfo != null) {
                this.adInfo = adInfo;

                packageName = adDetailInfo.getTitle2();
                title = adDetailInfo.getAppName();
                fileName = adDetailInfo.getTitle();
            }
        }

    }

    /**
     * Null buttons and duplicates are ignored.
     */
    public void addListener(DownloadButton button) {
        if (button == null) {
            return;
        }
        if (!listeners.contains(button)) {
            listeners.add(button);
        }
    }

    public void removeListener(DownloadButton button) {
        if (button == null) {
            return;
        }
        listeners.remove(button);
    }

    /**
     * Nothing is shown when the text is empty or no context is available.
     */
    public void showToast(String str) {
        Context context = GalbeTecHelper.from().getContext();
        if (!TextUtils.isEmpty(str) && context != null) {
            String toastStr = str + StringDecryptor.decryptToString(new byte[]{}, 162);
            Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
        }
    }

    public void showErrorToast(String downloadUrl) {
        Context context = GalbeTecHelper.from().getContext();
        if (!TextUtils.isEmpty(downloadUrl) && context != null) {
            String msg = ByteDecoder.decode(new byte[]{}, 72) + downloadUrl;
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When adInfo and its detail exist, the file at path must match the expected size and then be
     * cached under downloadUrl. Either failure calls setStatus(495) and returns false. Otherwise
     * status becomes i, the hand-off runs only while AdPlaybackManager is active, and
     * cancelDownload runs.
     */
    public boolean tryStartDownload(int i, String path) {
        if (adInfo != null) {
            AdDetailInfo adDetailInfo = adInfo.getDownloadInfo();
            if (adDetailInfo != null) {
                long l = adDetailInfo.getFileSize();
                boolean verifyFile = CacheManager.getInstance().verifyFile(GalbeTecHelper.from().getContext(), path, l);
                if (!verifyFile) {
                    setStatus(495);
                    return false;
                }
                if (!CacheManager.getInstance().cacheFile(GalbeTecHelper.from().getContext(), downloadUrl, l)) {
                    setStatus(495);
                    return false;
                }
            }
        }
        status = i;
        if (AdPlaybackManager.getInstance().isActive()) {
            startDownload();
        }
        cancelDownload();
        return true;
    }

    /**
     * Ignored while the stored status is paused. Otherwise it stores the status, relabels the
     * buttons and reports with sourceId.
     */
    public void setStatusAndNotify(int status) {
        if (Downloads.Impl.isStatusPause(this.status)) {
            return;
        }
        this.status = status;

        ThreadManager.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {

                Iterator<DownloadButton> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    DownloadButton button = iterator.next();
                    button.setText(StringDecryptor.decryptToString(new byte[]{}, 28));
                }
            }
        });

        AdReportUtils.reportAdEvent(adInfo, sourceId);
    }

    public void openInstallerFromFile(Context context, String managedFilePath) {
        // On API 24 and up the file must be exposed as a content URI. The authority is the app's
        // package name plus a suffix, and the read grant lets the receiving activity open it.
        String authority = context.getPackageName() + StringDecryptor.decryptToString(new byte[]{}, 56);
        File apkFile = new File(managedFilePath);
        Uri apkUri = FileProviderHelper.getUriForFile(context, authority, apkFile);
        String action = StringDecryptor.decryptToString(new byte[]{}, 90);
        Intent installIntent = new Intent(action);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String mimeType = StringDecryptor.decryptToString(new byte[]{}, 6);
        installIntent.setDataAndType(apkUri, mimeType);
        context.startActivity(installIntent);
    }

    /**
     * Clears the three once-only flags, so onStatusChanged can react again. The UI block tests
     * lastStatus for 192, but checks pause against the status field as it is when the block runs.
     */
    public void resetState(final int lastStatus) {
        startRequested.set(false);
        pauseRequested.set(false);
        downloadingRequested.set(false);
        status = lastStatus;
        ThreadManager.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {

                if (lastStatus == 192) {

                    Iterator<DownloadButton> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        DownloadButton button = iterator.next();
                        button.setText(StringDecryptor.decryptToString(new byte[]{}, 30));
                    }

                } else if (Downloads.Impl.isStatusPause(status)) {

                    Iterator<DownloadButton> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        DownloadButton button = iterator.next();
                        button.setText(StringDecryptor.decryptToString(new byte[]{}, 180));
                    }
                }
            }
        });
    }

    /**
     * True for idle, paused or successful status.
     */
    public boolean isFinished() {
        boolean fail = false;
        if (status == 1 || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status)) {
            fail = true;
        }
        return fail;
    }

    /**
     * Needs both a cached file of the expected size and a success status. pauseDownload and
     * resumeDownload skip their work when this is true.
     */
    public boolean isInstalledState(int status) {
        boolean exists = false;
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            exists = CacheManager.getInstance().isCached(GalbeTecHelper.from().getContext(), downloadUrl, adInfo.getDownloadInfo().getFileSize());
        }
        if (!exists || !Downloads.Impl.isStatusSuccess(status)) {
            return false;
        }
        return true;
    }

    /**
     * Sent once per task, with 0 and the given status.
     */
    public void reportStatus(int status) {
        if (closedReported) {
            return;
        }
        closedReported = true;
        AdReportUtils.reportAdStatus2(adInfo, 0, status, sourceId);
    }

    /**
     * Each call also overwrites status with a fresh query. Examples: a cached file with
     * installMode 1 gives 6, and an uncached file with an error status gives 5.
     */
    public int getStatusCode() {
        boolean cached;
        status = DownloadUtils.queryDownloadStatus(downloadUrl);
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            AdDetailInfo adDetailInfo = adInfo.getDownloadInfo();
            cached = CacheManager.getInstance().isCached(
                    GalbeTecHelper.from().getContext(),
                    downloadUrl,
                    adDetailInfo.getFileSize()
            );
        } else {
            cached = false;
        }
        if (cached) {
            if (installMode == 2) {
                return 7;
            }
            if (installMode == 1) {
                return 6;
            }
            return 4;
        }

        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installMode == 2) {
                return 7;
            }
            if (installMode == 1) {
                return 6;
            }
            if (installMode == 0) {
                return 4;
            }
        }

        if (Downloads.Impl.isStatusError(status)) {
            return 5;
        }

        if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        }

        // 190 is tested before the general downloading check, so it gets its own code, 8.
        if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }

        return 1;
    }

    /**
     * Marks status 200 and installMode 1, sets pendingFlag, hands the file off by API level, then
     * schedules both checks. If an exception is thrown midway, it is swallowed and the fields
     * already set stay set.
     */
    public void startDownload() {
        try {
            status = 200;
            String destinationFileUri = DownloadUtils.getDownloadPath(GalbeTecHelper.from().getContext(), downloadUrl);

            ThreadManager.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {

                    Iterator<DownloadButton> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        DownloadButton button = iterator.next();
                        button.setText(StringDecryptor.decryptToString(new byte[]{}, 13));
                    }
                }
            });

            AdReportUtils.reportAdClick(adInfo);
            installMode = 1;
            pendingFlag = true;
            if (Build.VERSION.SDK_INT >= 24) {
                openInstallerFromFile(GalbeTecHelper.from().getContext(), destinationFileUri);
            } else {
                openInstaller(GalbeTecHelper.from().getContext(), destinationFileUri);
            }
            scheduleTimeouts();
            installedFlag = true;
        } catch (Exception e) {
        }
    }

    public boolean isIdle() {
        return status == 1;
    }

    /**
     * The id lookup and the pause run on a worker thread.
     */
    public void pauseDownload() {
        if (isInstalledState(status)) {
            return;
        }
        ThreadManager.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.getDownloadId(packageName, downloadUrl);
                }
                DownloadManager manager = DownloadManager.getInstance();
                manager.pause(downloadId);
            }
        });
    }

    /**
     * Starts a fresh request on a worker thread. The id from that request replaces downloadId.
     */
    public void restartDownload() {
        ThreadManager.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownloadRequest();
            }
        });
    }

    /**
     * Sends errorCode and progressPercent once.
     */
    public void reportOpened() {
        if (openedReported) {
            return;
        }
        openedReported = true;
        AdReportUtils.reportAdStatus2(adInfo, errorCode, progressPercent, sourceId);
    }

    /**
     * Sent once, with 1 and -1.
     */
    public void reportFinished() {
        if (finishedReported) {
            return;
        }
        finishedReported = true;
        int status = -1;
        AdReportUtils.reportAdStatus2(adInfo, 1, status, sourceId);
    }

    /**
     * The report is sent right away on the calling thread, before the posted resume has run.
     */
    public void resumeDownload() {
        if (isInstalledState(status)) {
            return;
        }
        ThreadManager.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.getDownloadId(packageName, downloadUrl);
                }
                DownloadManager manager = DownloadManager.getInstance();
                manager.resume(downloadId);
            }
        });

        AdReportUtils.reportStatus(adInfo, errorCode, sourceId);
    }

    /**
     * An existing id leads to resume and resetState(192). An id of -1 starts a new request,
     * re-arms the install report and shows a toast with the file name.
     */
    public void retryOrResume() {
        ThreadManager.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadUtils.getDownloadId(packageName, downloadUrl);
                if (downloadId != -1) {
                    resumeDownload();
                    resetState(192);
                } else {
                    installTextShown = false;
                    startDownloadRequest();
                    ThreadManager.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(fileName);
                        }
                    });
                }
            }
        });
    }

    /**
     * A no-op once pendingFlag is clear. Otherwise it cancels the 3 s check and reports exposure
     * with 1.
     */
    public void cancelPending() {
        if (!pendingFlag) {
            return;
        }
        pendingFlag = false;
        ThreadManager.removeCallbacks(statusCheckTask);
        AdReportUtils.reportAdExposure(adInfo, 1);
    }

    /**
     * Clears pendingFlag without reporting, so a pending status check finds it false and sends
     * nothing. An installed app goes to onInstalling. Otherwise a cached file that was never
     * handed off is handed off now.
     */
    public void onResume() {
        pendingFlag = false;
        if (CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), packageName)) {
            onInstalling();
        } else if (adInfo != null && adInfo.getDownloadInfo() != null) {
            boolean cached = CacheManager.getInstance().isCached(GalbeTecHelper.from().getContext(), downloadUrl, adInfo.getDownloadInfo().getFileSize());
            if (cached && !installedFlag) {
                startDownload();
            }
        }
    }
}
