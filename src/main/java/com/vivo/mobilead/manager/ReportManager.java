/*
 * Sends the ad-tracking reports kept in AdRecordStore, sends short error reports, and retries
 * reports that fail. flushPendingReports waits until there is a network and then, after a
 * 10-second delay, loads the stored records. It enqueues one aggregate report built by
 * buildBatchReport, then up to 100 individual records. enqueueReport hands each record to
 * ThreadManager, where buildAndSendReport appends query parameters, fills placeholders, encrypts
 * the URL and sends it through ReportHttpClient. A failed record goes to handleReport, and a sent
 * or exhausted record is deleted from the store. Error reports run on this class's own pool, and
 * the running flag plus the EMPTY_BYTES lock are shared by every flush.
 */
package com.vivo.mobilead.manager;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.net.Codec;
import com.vivo.mobilead.net.ReportHttpClient;
import com.vivo.mobilead.receiver.ReportTriggerReceiver;
import com.vivo.mobilead.storage.AdPreferenceHolder;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ClientIdentity;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceInfoUtils2;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PrivacyInfoManager;
import com.vivo.mobilead.util.ReportEncryptor;
import com.vivo.mobilead.util.SdkVersionHelper;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @desc 上传管理器
 */
public class ReportManager {

    /**
     * Names each pool thread with a fixed prefix plus a per-factory counter.
     */
    private ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // getAndIncrement returns the value before incrementing, so the first thread gets
            // suffix 1, the next 2, and so on.
            return new Thread(r, StringDecryptor.decryptToString(new byte[]{}, 191) + counter.getAndIncrement());
        }
    };
    /**
     * Used only by sendErrorReport; tracking reports go through ThreadManager instead.
     */
    private Executor executor;
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is clamped to the range 2..4. Example: 8 CPUs gives min(7, 4) = 4; 2 CPUs gives
     * min(1, 4) = 1, raised to 2.
     */
    private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    private static final int maxPoolSize = cpuCount * 2 + 1;

    private ReportManager() {
        ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                threadFactory);
        // Lets even core threads exit after 30 idle seconds, so an idle pool holds no threads.
        mExecutor.allowCoreThreadTimeOut(true);
        executor = mExecutor;
    }

    /**
     * Holder idiom: the JVM creates the single ReportManager when InstanceHolder is first touched,
     * and class initialisation makes that thread-safe without explicit locking.
     */
    public static class InstanceHolder {
        private static final ReportManager instance = new ReportManager();

        public static ReportManager getInstance() {
            return instance;
        }
    }

    public static ReportManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private ReportTriggerReceiver receiver;
    /**
     * Set and cleared inside the synchronized flush block; it is also read before scheduling, so a
     * flush requested while one is in progress returns at once.
     */
    private Boolean running = false;
    private String tag = StringDecryptor.decryptToString(new byte[]{}, 190);
    /**
     * 使用广播的策略：如果监听网络变化，先拿到未上报数据，然后上报
     */

    /**
     * 注册广播
     */
    private void registerReceiver2() {
        // The null check keeps the receiver registered at most once; unregisterReceiver2 resets
        // the field so a later call can register again.
        if (receiver == null) {
            receiver = new ReportTriggerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecryptor.decryptToString(new byte[]{}, 135));
            try {
                // From API 26 on, the overload that takes a flags argument is used with
                // RECEIVER_EXPORTED; older versions use the two-argument form. A registration
                // exception is only printed.
                if (Build.VERSION.SDK_INT >= 26) {
                    GalbeTecHelper.from().getContext().registerReceiver(receiver,
                            filter, Context.RECEIVER_EXPORTED);
                } else {
                    GalbeTecHelper.from().getContext().registerReceiver(receiver, filter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消广播
     */
    public void unregisterReceiver2() {
        if (receiver != null) {
            try {
                GalbeTecHelper.from().getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when unregistering throws, so the next registerReceiver2 call creates a
            // fresh receiver.
            receiver = null;
        }
    }

    /**
     * 轮询DB表，上报未上报的数据
     */
    public void flushPendingReports() {
        // Skips scheduling while a flush is already sending its batch.
        if (running) {
            return;
        }
        // Network type 0 is treated as offline: the method logs, registers the trigger receiver
        // and returns without scheduling anything. The check is skipped when there is no context.
        if (GalbeTecHelper.from().getContext() != null && NetworkUtils.getNetworkType(GalbeTecHelper.from().getContext()) == 0) {
            VADLog.w(ByteDecoder.decode(new byte[]{}, 248), ByteDecoder.decode(new byte[]{}, 205));
            registerReceiver2();
            return;
        }
        // The flush body runs on ThreadManager after a 10000 ms delay, not on the caller's thread.
        ThreadManager.runDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Locks on the static EMPTY_BYTES, so flush bodies run one at a time across all
                // callers.
                synchronized (EMPTY_BYTES) {
                    List<AdTrackInfo> adTrackInfos = AdRecordStore.getInstance().loadRecords();
                    if (adTrackInfos == null || adTrackInfos.size() <= 0) {
                        VADLog.i(StringDecryptor.decryptToString(new byte[]{}, 161),
                                StringDecryptor.decryptToString(new byte[]{}, 25));
                    } else {
                        VADLog.w(StringDecryptor.decryptToString(new byte[]{}, 170),
                                StringDecryptor.decryptToString(new byte[]{}, 47) + adTrackInfos.size());
                        // Re-checked under the lock because the earlier check happened before the
                        // delay.
                        if (running) {
                            VADLog.d(ByteDecoder.decode(new byte[]{}, 128), ByteDecoder.decode(new byte[]{}, 107));
                        } else {
                            running = true;
                            // The aggregate report covers every loaded record, including those
                            // past the first 100.
                            buildBatchReport(adTrackInfos.size(), adTrackInfos);
                            // At most 100 records are sent one by one per flush. Example: with 250
                            // stored records, all 250 go into the aggregate, the first 100 are
                            // enqueued, and the rest wait for a later flush.
                            int topSize = Math.min(adTrackInfos.size(), 100);
                            for (int i = 0; i < topSize; i++) {
                                AdTrackInfo record = adTrackInfos.get(i);
                                // Records whose scene code equals one fixed value are not sent
                                // individually, though they still count in the aggregate.
                                if (!TextUtils.equals(record.parseSceneCode(), ByteDecoder.decode(new byte[]{}, 83))) {
                                    enqueueReport(record);
                                }
                            }
                            // enqueueReport only submits tasks, so the flag clears before those
                            // sends finish; their outcome is handled in buildAndSendReport.
                            running = false;
                        }
                    }
                }
            }
        }, 10000L);
    }

    /**
     * An empty array that serves only as the monitor for flushPendingReports.
     */
    private static final byte[] EMPTY_BYTES = {};

    /**
     * 聚合埋点，搜集未上报的数据
     *
     * @param size 未上报的数目
     * @param list 未上报的数据
     */
    private void buildBatchReport(int size, List<AdTrackInfo> list) {
        // Scene codes are collected in list order so the joined id string matches the record
        // order.
        List<String> recordScenes = new ArrayList<>();
        for (AdTrackInfo record : list) {
            recordScenes.add(record.parseSceneCode());
        }

        StringBuilder idBuilder = new StringBuilder();
        for (int i = 0; i < recordScenes.size(); i++) {
            // Adds the separator before every item except the first. Example: codes a, b, c become
            // a, sep, b, sep, c.
            if (i < recordScenes.size() && i > 0) {
                idBuilder.append(StringDecryptor.decryptToString(new byte[]{}, 232));
            }
            idBuilder.append(recordScenes.get(i));
        }

        Map<String, String> replaceMap = new HashMap<>();
        replaceMap.put(StringDecryptor.decryptToString(new byte[]{}, 114), StringDecryptor.decryptToString(new byte[]{}, 52));
        replaceMap.put(StringDecryptor.decryptToString(new byte[]{}, 127), String.valueOf(size));
        replaceMap.put(StringDecryptor.decryptToString(new byte[]{}, 127), idBuilder.toString());
        // The aggregate is a new AdTrackInfo whose URL is a template filled from replaceMap. It is
        // enqueued like any stored record, so it goes through the same build, encrypt and send
        // path.
        AdTrackInfo report = new AdTrackInfo(
                AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[]{}, 132), replaceMap),
                ByteDecoder.decode(new byte[]{}, 169));
        getInstance().enqueueReport(report);
    }

    /**
     * 上报失败后更新记录并重试
     *
     * @param item AdRecord
     */
    private void handleReport(AdTrackInfo item) {

        // A null record is ignored.
        if (item == null) {
            return;
        }
        // Writes the record back to the store before its load state changes, so it survives for a
        // later flush.
        AdRecordStore.getInstance().updateRecord(item);
        // Only a record at load state 0 is re-sent at once, after being moved to 1. Records
        // already at 1 or more stay in the store until the next flush picks them up.
        if (item.getLoadState() == 0) {
            // 首次上报，设置上报状态为1
            item.setLoadState(1);
            VADLog.d(ByteDecoder.decode(new byte[]{}, 82), StringDecryptor.decryptToString(new byte[]{}, 19));
            enqueueReport(item);
        }
    }

    /**
     * @param code    错误码
     * @param desc    描述
     * @param isValid 是否有效
     * @desc 发送上报日志
     */
    public void sendErrorReport(final Context context, final String code, final String desc,
                                final boolean isValid, final String adPlacementId,
                                final String adTitle, final String adCategory) {
        try {
            // Built and sent on this class's pool, so error reports do not queue behind tracking
            // reports on ThreadManager.
            executor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String url = ByteDecoder.decode(new byte[]{}, 126);
                    // Any exception while building or sending is swallowed, so a failed error
                    // report is never retried.
                    try {
                        url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 72), ByteDecoder.decode(new byte[]{}, 124));
                        url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 0), String.valueOf(code));
                        url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 0), String.valueOf(desc));
                        url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 1), SystemUtils.getProductName());
                        // Host info is added only when a context was passed; otherwise the
                        // parameter is absent from the URL.
                        if (context != null) {
                            url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 39),
                                    DeviceInfo.getInstance(context).getHostInfo());
                        }
                        url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 95),
                                Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                        url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 157), String.valueOf(SdkVersionHelper.getSdkVersion()));
                        url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 158), String.valueOf(5));
                        // The key version and cipher type let the receiving side tell how tracking
                        // URLs were encrypted.
                        url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 240), String.valueOf(ReportEncryptor.getInstance().getKeyVersion()));
                        url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 248), String.valueOf(ReportEncryptor.getInstance().getCipherType()));
                        url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 88),
                                DeviceInfoUtils2.getDeviceTag());
                        url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 141), String.valueOf(DeviceInfoUtils2.getDeviceFlag()));
                        url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 46), StringDecryptor.decryptToString(new byte[]{}, 142));
                        url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 249),
                                String.valueOf(DeviceInfoUtils2.AppInstallInfo.getVersionCode()));
                        ReportHttpClient reportHttpClient = new ReportHttpClient();
                        reportHttpClient.send(url);
                    } catch (Exception e) {
                        // 忽略上报异常
                    }
                }
            });
        } catch (Exception exception) {
            // Reached when the pool refuses the task, for example with a
            // RejectedExecutionException; the report is dropped after logging.
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 116), ByteDecoder.decode(new byte[]{}, 171) + exception.getMessage());
        }
    }

    /**
     * 上报Throwable捕获环节
     *
     * @param throwable 异常对象
     * @param isValid   是否有效
     */
    public void reportThrowable(Throwable throwable, boolean isValid, String adPlacementId, String adTitle, String adCategory) {
        // A null throwable sends nothing.
        if (throwable == null) {
            return;
        }

        String code = "";
        String desc = "";

        // The code stays an empty string unless the throwable is a SecBoxCipherException, whose
        // numeric error code is then turned into text.
        if (throwable instanceof SecBoxCipherException) {
            SecBoxCipherException secboxException = (SecBoxCipherException) throwable;
            code = code + secboxException.getErrorCode();
        }

        String message = throwable.getMessage();

        if (!TextUtils.isEmpty(message)) {
            // Caps the description at 108 characters. Example: a 200-character message is cut to
            // its first 108; a message of 108 or fewer is kept whole, and a null or empty message
            // leaves desc empty.
            if (message.length() > 108) {
                desc = message.substring(0, 108);
            } else {
                desc = message;
            }
        }

        // Uses the global context, which may be null; sendErrorReport then omits host info.
        ReportManager.getInstance().sendErrorReport(GalbeTecHelper.from().getContext(), code,
                desc, isValid, adPlacementId, adTitle, adCategory);
    }

    /**
     * 发送数据
     *
     * @param adTrackInfo record
     */
    public void enqueueReport(final AdTrackInfo adTrackInfo) {
        try {
            // The record is sent on a ThreadManager worker, and a submission failure is only
            // logged.
            ThreadManager.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    buildAndSendReport(adTrackInfo);
                }
            });
        } catch (Exception exception) {
            VADLog.e(ByteDecoder.decode(new byte[]{}, 33), ByteDecoder.decode(new byte[]{}, 163) + exception.getMessage());
        }
    }

    /**
     * Builds the final URL for one record and sends it, then decides between retry and deletion.
     * The URL is decorated in order: retry count, device and ad parameters, data-version and
     * page-index placeholders, then encryption.
     */
    private void buildAndSendReport(AdTrackInfo adTrackInfo) {
        if (adTrackInfo == null) {
            return;
        }
        String url = adTrackInfo.getUrl();
        // A record without a URL is dropped silently and stays in the store untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (GalbeTecHelper.from().getContext() != null) {
            //是否是无网络的状态
            if (NetworkUtils.isUnavailable(GalbeTecHelper.from().getContext())) {
                return;
            }
        }

        // A positive load state marks a retry, so its count goes into the URL.
        if (adTrackInfo.getLoadState() > 0) {
            url = appendRetryCount(url, adTrackInfo.getLoadState());
        }

        // Records with error code 1 skip both the extra parameters and encryption, and are sent
        // with their stored URL after placeholder handling.
        if (adTrackInfo.getErrorCode() != 1) {
            if (!TextUtils.isEmpty(adTrackInfo.getAdId())) {
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 0), adTrackInfo.getAdId());
            }
            if (!TextUtils.isEmpty(adTrackInfo.getClickUrl())) {
                url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 254), adTrackInfo.getClickUrl());
            }
            // The parameters are appended one after another. If any getter throws, the rest are
            // skipped but those already appended stay, and sending continues with that partial
            // URL.
            try {
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 51),
                        String.valueOf(adTrackInfo.getAdTitle()));
                url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 3),
                        String.valueOf(adTrackInfo.getCategory()));
                url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 66),
                        SystemUtils.getProductName());
                url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 242),
                        String.valueOf(System.currentTimeMillis()));
                url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 115),
                        String.valueOf(NetworkUtils.getNetworkType(
                                GalbeTecHelper.from().getContext())));
                url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 169),
                        String.valueOf(DeviceInfoUtils2.AppInstallInfo.getVersionCode()));
                url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 216),
                        String.valueOf(SdkVersionHelper.getSdkVersion()));
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 192),
                        String.valueOf(5));
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 49),
                        PrivacyInfoManager.getInstance().getSubscriberId());
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 253),
                        Uri.encode(String.valueOf(Build.MANUFACTURER)));
                String androidId = PrivacyInfoManager.getInstance().getAndroidId();
                url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 48), Uri.encode(androidId));
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 5),
                        Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 1),
                        adTrackInfo.getLandingUrl());
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 240),
                        ByteDecoder.decode(new byte[]{}, 251));
                url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 255),
                        String.valueOf(adTrackInfo.getStartTime()));
                url = appendEncodedParam(url, ByteDecoder.decode(new byte[]{}, 116),
                        GalbeTecHelper.from().getConfig().getMediaId());
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 91),
                        ActivityTracker.getInstance().getTopActivityName());
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 61),
                        PrivacyInfoManager.getInstance().getOaidValue());
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 57),
                        PrivacyInfoManager.getInstance().getDeviceModelValue());
                // The source name is added only when it is non-empty and differs from one fixed
                // value.
                if (!TextUtils.isEmpty(adTrackInfo.getSourceName())) {
                    if (!StringDecryptor.decryptToString(new byte[]{}, 109).equals(adTrackInfo.getSourceName())) {
                        url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 43),
                                adTrackInfo.getSourceName());
                    }
                }

                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 134),
                        Uri.encode(String.valueOf(GalbeTecHelper.from().getAppVersion())));
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 37),
                        Uri.encode(DeviceInfo.getInstance(GalbeTecHelper.from().getContext()).getPackageName()));
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 203), String.valueOf(DeviceInfoUtils2.getPpi()));
                url = appendEncodedParam(url, StringDecryptor.decryptToString(new byte[]{}, 194), String.valueOf(AdUtils.getScreenOrientation()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If the URL carries the data-version marker, a placeholder is replaced with the record's
        // data version.
        if (url.contains(StringDecryptor.decryptToString(new byte[]{}, 144))) {
            String dataVersion = String.valueOf(adTrackInfo.getDataVersion());
            url = url.replace(StringDecryptor.decryptToString(new byte[]{}, 85), dataVersion);
        }
        // Page index 1 enables placeholder substitution. The substitution applies only to click
        // and exposure events, and Codec.encodeUrl then runs on every page-index-1 record.
        if (adTrackInfo.getPageIndex() == 1) {
            boolean needSoPersecute = false;
            String ck = AdConfigManager.getInstance().getCk();

            if (adTrackInfo.getAdItem() == ApiConstants.AdEventType.CLICK
                    || adTrackInfo.getAdItem() == ApiConstants.AdEventType.EXPOSURE) {
                needSoPersecute = true;
            }
            // The ck value replaces its placeholder only when a marker is present and ck is
            // non-empty; otherwise the placeholder is left in the URL.
            if (needSoPersecute && url.contains(StringDecryptor.decryptToString(new byte[]{}, 28)) && !TextUtils.isEmpty(ck)) {
                url = url.replace(ByteDecoder.decode(new byte[]{}, 111), ck);
            }
            // 替换客户端标识
            if (needSoPersecute && url.contains(ByteDecoder.decode(new byte[]{}, 78))) {
                String tag = ClientIdentity.buildIdentifierTag();
                url = url.replace(ByteDecoder.decode(new byte[]{}, 205), tag);
            }
            url = Codec.encodeUrl(url);
        }

        // If encryption throws, the throwable goes to reportThrowable, which reaches
        // sendErrorReport and not this method, so there is no recursion. handleReport then stores
        // or re-queues the record and nothing is sent.
        if (adTrackInfo.getErrorCode() != 1) {
            ReportEncryptor encryptor = ReportEncryptor.getInstance();
            boolean isSafe = false;
            try {
                url = encryptor.encrypt(url, encryptor.getKey());
                isSafe = true;
            } catch (Throwable e) {
                reportThrowable(e, adTrackInfo.isValid(),
                        adTrackInfo.getPlacementId(), adTrackInfo.getAdTitle(),
                        adTrackInfo.getCategory());
                VADLog.w(StringDecryptor.decryptToString(new byte[]{}, 180), ByteDecoder.decode(new byte[]{}, 191) + e.getMessage());
                url = "";
            }
            if (!isSafe) {
                handleReport(adTrackInfo);
                return;
            }
        }

        ReportHttpClient reportHttpClient = new ReportHttpClient();
        boolean success = reportHttpClient.send(url);
        VADLog.d(ByteDecoder.decode(new byte[]{}, 146), ByteDecoder.decode(new byte[]{}, 8) + success + ByteDecoder.decode(new byte[]{}, 197) + adTrackInfo.getExpireTime() + StringDecryptor.decryptToString(new byte[]{}, 44) + adTrackInfo.getLoadState());

        // A failure below load state 5 goes to handleReport. A success, or a failure at load state
        // 5 or more, deletes the record; for example, a send at state 5 is deleted whether or not
        // it succeeds. The preference holder is then prepared again.
        if (!success && adTrackInfo.getLoadState() < 5) {
            handleReport(adTrackInfo);
        } else {
            AdRecordStore.getInstance().deleteRecord(adTrackInfo);
            // 刷新一次数据
            AdPreferenceHolder.getInstance().prepare();
        }
    }

    /*
     * 拼接url
     * @param originalUrl 原始url
     * @param key         键
     * @param value       对应值
     * @return 拼接后的url
     */
    public static String appendEncodedParam(String originalUrl, String key, String value) {
        // Chooses between two separator and assignment pairs depending on whether the URL already
        // contains a marker string. Only the value passes through Codec.encode; the key is
        // appended as given. A null originalUrl throws a NullPointerException from contains.
        if (originalUrl.contains(StringDecryptor.decryptToString(new byte[]{}, 156))) {
            originalUrl +=
                    ByteDecoder.decode(new byte[]{}, 189) + key + ByteDecoder.decode(new byte[]{}, 38) + Codec.encode(value);
        } else {
            originalUrl += ByteDecoder.decode(new byte[]{}, 24) + key + StringDecryptor.decryptToString(new byte[]{}, 24) + Codec.encode(value);
        }
        return originalUrl;
    }

    /*
    添加上报重试次数
     */
    private String appendRetryCount(String url, int loadState) {
        // The retry parameter is added only if the URL lacks it, so the count recorded on the
        // first retry is kept on later retries. Example: a URL tagged with 1 still says 1 when the
        // record is sent again at state 2.
        if (!url.contains(StringDecryptor.decryptToString(new byte[]{}, 124))) {
            // The marker check picks the separator, mirroring the choice in appendEncodedParam.
            if (url.contains(StringDecryptor.decryptToString(new byte[]{}, 14))) {
                url += StringDecryptor.decryptToString(new byte[]{}, 124) + StringDecryptor.decryptToString(new byte[]{}, 121) +
                        ByteDecoder.decode(new byte[]{}, 190) + loadState;
            } else {
                url += StringDecryptor.decryptToString(new byte[]{}, 22) + StringDecryptor.decryptToString(new byte[]{}, 68) + ByteDecoder.decode(new byte[]{}, 162) + loadState;
            }
        }
        return url;
    }
}
