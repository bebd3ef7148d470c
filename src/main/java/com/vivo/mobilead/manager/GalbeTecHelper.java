package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.identifier.helper.IdentifierHelper;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.receiver.VivoCheckReceiver;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AntiFraudManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.PrivacyInfoManager;
import com.vivo.mobilead.util.VADLog;

/**
 * The SDK's process-wide manager: the application context, the app's start-up settings, the
 * privacy consent and the kind of ad being shown.
 */
public class GalbeTecHelper {
    private static final GalbeTecHelper INSTANCE = new GalbeTecHelper();

    private volatile Context context;
    private volatile VAdConfig config;
    private volatile boolean initialized;
    private volatile boolean privacyAgreed;
    /**
     * 0 until an ad type is set.
     */
    private volatile int currentAdType;
    private volatile int privacyMode;
    private final SdkConfig sdkConfig = new SdkConfig();

    public static GalbeTecHelper from() {
        return INSTANCE;
    }

    /** Starts the SDK for the app; the callback hears whether it could. */
    public void applicationInit(Application application, VAdConfig adConfig, VInitCallback callback) {
        // Checked before anything is stored, so a refused start leaves every field as it was; the
        // callback gets error 402128.
        if (application == null || adConfig == null || TextUtils.isEmpty(adConfig.getMediaId())) {
            if (callback != null) {
                callback.failed(new VivoAdError(402128, "no application or media id"));
            }
            return;
        }
        // The application context outlives every activity, so keeping it for the whole process
        // holds no activity.
        context = application.getApplicationContext();
        config = adConfig;
        VADLog.setLogCtrlOpen(adConfig.isDebug());
        PrivacyInfoManager.getInstance().setCustomController(adConfig.getCustomController());
        AntiFraudManager.getInstance().setCustomController(adConfig.getCustomController());
        IdentifierHelper.getInstance().setContext(context);
        DownloadUtils.initDownloader(context);
        AdRecordStore.getInstance().init(context);
        PageCache.getInstance().initCaches(context);
        ActivityTracker.getInstance().register(application);
        VivoCheckReceiver.registerVivoReceiver(context);
        // Set last, after every part has started, so isSdkEnabled is never true for a half-started
        // SDK; the pending reports are flushed only after it is set.
        initialized = true;
        ReportManager.getInstance().flushPendingReports();
        if (callback != null) {
            callback.suceess();
        }
    }

    public Context getContext() {
        return context;
    }

    public VAdConfig getConfig() {
        return config;
    }

    public boolean isSdkEnabled() {
        return initialized;
    }

    /** Activity callbacks of the SDK act once it is started. */
    public boolean isLifecycleCallbackEnabled() {
        return initialized;
    }

    /** 1 once the SDK is started, else 0. */
    public int getAdState() {
        return initialized ? 1 : 0;
    }

    public void setAgreePrivacyStrategy(boolean agree) {
        privacyAgreed = agree;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public void setCurrentAdType(int adType) {
        currentAdType = adType;
    }

    public int getCurrentAdType() {
        return currentAdType;
    }

    /** The app's version code, or 0 when it can't be read. */
    public int getAppVersion() {
        // The volatile field is read once into a local, so the null check and the use see the same
        // context.
        Context ctx = context;
        if (ctx == null) {
            return 0;
        }
        try {
            // A missing package and any other failure both read as 0.
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Which outside ad networks the SDK may use. */
    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /** 1 in the restricted privacy mode (no IP, the first permission masks); no file sets it. */
    public int getPrivacyMode() {
        return privacyMode;
    }

    /** The app's channel (DeviceInfo reads it from the app), or 0 before the SDK is started. */
    public int getChannelId() {
        Context ctx = context;
        // Read once into a local for the same reason as in getAppVersion.
        return ctx == null ? 0 : DeviceInfo.getInstance(ctx).getChannel();
    }
}
