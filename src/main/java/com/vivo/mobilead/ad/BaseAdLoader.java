/*
 * Drives one ad request from submission to result handling, tracking-resource caching and optional
 * virtual-view rendering, leaving ad type, type name and bid-loss handling to subclasses. loadAd
 * records the request parameters, emits a load report and submits an AdLoadRequest that names this
 * loader as listener; results come back through onAdListLoaded, onAdFailed, onAdReady and
 * onAdLoadFailed. onAdListLoaded binds the first ad in bindAdData, which stores adModel and calls
 * loadAdData; that starts background tracking and either submits a BiddingRequest or fails with
 * code 40219. awaitContainer needs adModel already bound and builds the rendered container. The
 * traceId, requestType and reportable fields are shared state that decide which id and type the
 * reports carry and whether an error is reported at all.
 */
package com.vivo.mobilead.ad;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStatus;
import com.vivo.ad.model.SlotConfig;
import com.vivo.ad.model.TagInfo;
import com.vivo.ad.model.AdError;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.prefs.AntiCheatPrefs;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.cache.CacheCallback;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.dialog.AdEventListener;
import com.vivo.mobilead.manager.AdBlockManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdStrategyManager;
import com.vivo.mobilead.model.AdContainerInfo;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.net.AdDownloadCallback;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.AdHttpRequest;
import com.vivo.mobilead.net.ReportRequest;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdLoadRequest;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BiddingRequest;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;
import com.vivo.mobilead.unified.base.webbridge.AdLoadListener;
import com.vivo.mobilead.unified.base.webbridge.LoadCallback;
import com.vivo.mobilead.unified.base.dynamic.view.ImageView;
import com.vivo.mobilead.unified.base.view.ColorBackgroundView;
import com.vivo.mobilead.unified.base.view.FloatView;
import com.vivo.mobilead.unified.base.view.NativeTextView;
import com.vivo.mobilead.unified.base.view.PlayerView;
import com.vivo.mobilead.unified.base.view.RatingBarView;
import com.vivo.mobilead.unified.base.dynamic.view.TitleView;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.UniqueIdUtil;
import com.vivo.mobilead.util.AntiFraudManager;
import com.vivo.mobilead.util.MainThreadPoster;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AdStrategyUtils;
import com.vivo.mobilead.util.StatHelper;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.util.broadcast.AdIdHelper;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdErrorBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public abstract class BaseAdLoader implements AdLoadListener, LoadCallback, IBidding {

    /**
     * Android context used for the package name, drawable lookup, screen metrics and the
     * application-level anti-fraud init; loadAd tolerates null only when filling the package name.
     */
    public Context context;

    /**
     * Request parameters such as position id, source append, floor price, wx app id and ad count;
     * loadAd, handleError and reportBatch read it without a null check, so it must be non-null by
     * then.
     */
    public AdParams adParams;
    /**
     * Ad bound by bindAdData; null until the first successful list callback, and awaitContainer
     * and onAdShown dereference it without checking.
     */
    public AdInfo adModel;

    /**
     * Receives the final success or failure result from onAdShown and notifyBidFailure; when null,
     * neither method notifies anyone.
     */
    public AdEventListener adListener;
    /**
     * Bidding session created per loader; price, price level, validity checks and win/loss reports
     * are all delegated to it.
     */
    public BiddingSession bidAgent;
    /**
     * True until the first reportLoadEvent call, which uses it to keep the constructor's traceId
     * for the first load only.
     */
    private volatile boolean firstLoad = true;
    /**
     * -1 means getRequestType has not computed a value yet.
     */
    private int cachedRequestType = -1;
    /**
     * Display style sent in the request and in every load, error and batch report; defaults to 1.
     */
    public int displayStyle = 1;
    /**
     * Set by loadAd and later copied into request, error and detail reports and into the ad's
     * settings by bindAdData.
     */
    public int loadType;
    /**
     * Id tying one load's reports together; created in the constructor and replaced on every load
     * after the first.
     */
    public String traceId;
    public String sessionId;
    /**
     * Short id created in the constructor and passed to reportPlayProgress by the tracking
     * runnable.
     */
    public String requestTag;
    /**
     * Filled once at construction from AdStrategyUtils.getAdPositionNames.
     */
    public HashMap<Integer, String> extraParams;
    /**
     * Set by bindAdData just before loadAdData, so the timing in onAdReady and onAdLoadFailed
     * reports counts from binding, not from loadAd.
     */
    public long startTime;
    /**
     * Holds the price passed to sendWinNotification only when the bidding session accepts it with
     * result 2.
     */
    public int winPrice;
    /**
     * Source value recorded by loadAd and reused by later reports; the loadAd overloads default it
     * to 1.
     */
    public int requestSource;
    /**
     * Subtype recorded by loadAd; the overloads default it to -1, and ad type 5 with subtype 43
     * skips the exit-float load.
     */
    public int subType;
    /**
     * Read by isPreload for every report; only setPreload changes it, the isPreload argument of
     * loadAd does not.
     */
    public boolean preload = false;

    public Future<Object> loadFuture;

    /**
     * Guards reportExposure so the exposure report is sent at most once; nothing in this class
     * resets it.
     */
    public volatile boolean exposureReported = false;
    /**
     * When false, handleError logs but skips the error report; onAdLoadFailed clears it and the
     * no-permission branch of loadAdData sets it back.
     */
    private volatile boolean reportable = true;

    /**
     * Single log tag for all logging here, also exposed through getTag.
     */
    private static final String LOG_TAG = ByteDecoder.decryptToString(new byte[]{}, 103);
    public long requestTime;
    /**
     * 1 for the first load of this loader and 2 for any later load, as set by reportLoadEvent.
     */
    public int requestType;

    /**
     * Each loader gets its own traceId, requestTag and bidding session at construction, so reports
     * from two loaders never share ids unless setTraceId or setRequestTag overrides them.
     */
    public BaseAdLoader(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;

        this.traceId = UniqueIdUtil.generateUniqueId();
        this.requestTag = UniqueIdUtil.generateShortId();
        this.extraParams = AdStrategyUtils.getAdPositionNames();

        this.bidAgent = new BiddingSession();
    }

    /**
     * Sends the exposure event for adModel on the first call only; later calls, including the one
     * from onAdReady, do nothing once the flag is set.
     */
    public void reportExposure() {
        if (!exposureReported) {
            exposureReported = true;
            AdReportUtils.reportAdWithText(adModel, ApiConstants.AdEventType.EXPOSURE, adParams.getSourceAppend(), null);
        }
    }

    /**
     * Returns AdUtils.getVersionCode for the context and a decoded key; loadAd passes this value
     * to setVersionCode, while the request's network type comes from AdUtils.getNetworkType.
     */
    private int getNetworkType() {
        return AdUtils.getVersionCode(context, ByteDecoder.decryptToString(new byte[]{}, 161));
    }

    /**
     * Builds the condition handed to the virtual-view context: it always carries adModel, and
     * allowed types are copied only when adModel and its exposure SlotConfig are both present,
     * otherwise they stay at the condition's default.
     */
    private DynamicCondition buildDynamicCondition() {
        DynamicCondition dynamicCondition = new DynamicCondition();
        dynamicCondition.setAdInfo(adModel);
        if (adModel != null) {
            SlotConfig slotConfig = adModel.getExposureInfo();
            if (slotConfig != null) {
                dynamicCondition.setAllowedTypes(slotConfig.getAllowedTypes());
            }
        }
        return dynamicCondition;
    }

    /**
     * Reports success with status 1 and the binding start time, logs the ad's description, name,
     * version and type, then sends the exposure report if it has not gone out yet.
     */
    @Override
    public void onAdReady(@NonNull AdInfo adInfo) {

        AdReportUtils.reportAdClick(getAdTypeName(), adInfo, traceId, startTime, 1);

        if (adInfo != null) {
            VADLog.d(
                    LOG_TAG,
                    ByteDecoder.decryptToString(new byte[]{}, 83) + traceId
                            + StringDecryptor.decryptToString(new byte[]{}, 222)
                            + adInfo.getDescription()
                            + StringDecryptor.decryptToString(new byte[]{}, 131)
                            + adInfo.getAdName()
                            + ByteDecoder.decryptToString(new byte[]{}, 0)
                            + adInfo.getVersion()
                            + StringDecryptor.decryptToString(new byte[]{}, 128)
                            + adInfo.getAdType());
        }

        reportExposure();
    }

    /**
     * Forwards an ad event to the bidding session unchanged; final, so subclasses cannot change
     * where these reports go.
     */
    public final void sendAdEvent(AdInfo adInfo, boolean success, int type, int source,
                                  int errorCode, String errorMsg) {
        bidAgent.sendReport(adInfo, success, type, source, errorCode, errorMsg);
    }

    /**
     * Common failure entry for external callbacks and for the errors this class raises itself
     * (40218, 40219, 40214); everything goes through handleError.
     */
    @Override
    public void onAdFailed(@NonNull AdError adError) {
        handleError(adError);
    }

    /**
     * Must run before the request is built, because later loads replace traceId here and loadAd
     * reads traceId afterwards. First call: traceId from the constructor, requestType 1; second
     * call: new traceId, requestType 2; every later call repeats the second case.
     */
    private void reportLoadEvent(int requestSource, int loadType) {
        int oldType;
        if (firstLoad) {
            firstLoad = false;
            oldType = 1;

        } else {
            refreshTraceId();
            oldType = 2;
        }
        this.requestType = oldType;
        AdReportUtils.reportRequestResult(
                getAdTypeName(),
                traceId,
                adParams.getPositionId(),
                adParams.getSourceAppend(),
                getRequestType(),
                requestSource,
                this.requestType,
                displayStyle,
                loadType,
                subType,
                adParams.getFloorPrice(),
                ResponseParser.AdConfig.PRIMARY_ID.intValue(),
                isPreload()
        );
    }

    /**
     * Gathers the fields for the extended report, using empty strings when adInfo is null. The
     * countdown-derived value is "1" only when the countdown tag exists and its value equals 1;
     * for example a tag value of 2 or no tag gives "0".
     */
    private void reportAdInfo(AdInfo adInfo) {
        String adType;
        if (adInfo == null) {
            adType = "";
        } else {
            adType = String.valueOf(adInfo.getAdType());
        }
        String adId = adInfo == null ? "" : adInfo.getSource();
        String req_id = adInfo == null ? "" : adInfo.getToken();
        String pkgName = StatHelper.getPackageName();
        String appId = ByteDecoder.decryptToString(new byte[]{}, 241);
        String posId = adParams != null ? adParams.getPositionId() : "";
        TagInfo countdownInfo = adInfo == null ? null : adInfo.getCountdownInfo();
        String awemeAct = String.valueOf(
                countdownInfo != null && 1 == countdownInfo.getValue()
                        ? 1
                        : 0);
        String succTraceId = traceId;
        String source = String.valueOf(requestSource);
        String loadType2 = String.valueOf(loadType);
        String display = String.valueOf(displayStyle);
        String adType2 = String.valueOf(getAdType());
        AdReportHelper.reportExtendedEvent(
                req_id, posId, pkgName, adType, awemeAct, succTraceId, source, adId,
                appId, loadType2, display, adType2);
    }

    /**
     * Always logs the sub code and message when an error is given, but the report is sent only
     * while reportable is true.
     */
    private void handleError(@NonNull AdError adError) {
        if (adError != null) {
            VADLog.d(LOG_TAG, ByteDecoder.decryptToString(new byte[]{}, 13) + traceId + StringDecryptor.decryptToString(new byte[]{}, 202) + adError.getSubCode() + ByteDecoder.decryptToString(new byte[]{}, 31) + adError.getSubMsg());
        }
        // After onAdLoadFailed has cleared the flag, the 40214 error it raises stops here, so that
        // failure is logged without a second error report.
        if (!reportable) {
            return;
        }

        AdReportUtils.reportError(adError,
                adParams.getPositionId(),
                adParams.getSourceAppend(),
                getAdTypeName(),
                getRequestType(),
                requestType,
                displayStyle,
                loadType,
                ResponseParser.AdConfig.PRIMARY_ID.intValue(),
                requestSource,
                isPreload());
    }

    /**
     * The loadAd overloads chain down to the full form with defaults: requestSource 1, loadType 1,
     * subType -1, isPreload true and no extra map.
     */
    public void loadAd() {
        loadAd(1);
    }

    public void loadAd(int requestSource) {
        loadAd(requestSource, 1);
    }

    public void loadAd(int requestSource, int loadType) {
        loadAd(requestSource, loadType, -1);
    }

    public void loadAd(int requestSource, int loadType, int subType) {
        loadAd(requestSource, loadType, subType, true);
    }

    public void loadAd(int requestSource, int loadType, int subType, boolean isPreload) {
        loadAd(requestSource, loadType, subType, isPreload, null);
    }

    /**
     * Records the call parameters on the loader, prepares plugin and anti-fraud state, sends the
     * load reports and submits the request asynchronously; nothing is returned, and the outcome
     * arrives through the listener callbacks.
     */
    public void loadAd(int requestSource, int loadType, int subType, boolean isPreload, Map<String, String> adExtra) {

        this.loadType = loadType;
        this.requestSource = requestSource;
        this.subType = subType;

        // When AdUtils reports stale state, the anti-fraud manager is initialised on a worker
        // thread, and only if the application context is an Application instance.
        boolean needLogin = AdUtils.isStale();
        HostInterface hostInterface = AdUtils.getHostInterface();
        // The plugin update is touched only when a host interface is available.
        if (hostInterface != null) {
            hostInterface.touchUpdatePlugin();
        }

        if (needLogin) {
            ThreadManager.runOnWorkerThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (context.getApplicationContext() instanceof Application) {
                        AntiFraudManager.getInstance().init((Application) context.getApplicationContext());
                    }
                }
            });
        }

        // 发送加载上报
        reportLoadEvent(requestSource, loadType);

        // Launch info is reported on every load, not only the first.
        AdReportUtils.reportLaunchInfo();

        // The exit-float ad load is skipped only for ad type 5 with subtype 43; every other
        // combination triggers it.
        if (!(getAdType() == 5 && subType == 43)) {
            UnifiedVivoExitFloadAdManager.from().loadAd();
        }

        System.currentTimeMillis();
        // The request reads traceId after reportLoadEvent may have replaced it, so the request and
        // its load report carry the same id. The timeout comes from getLoadTimeout, the package
        // name is empty when context is null, and this loader is the listener.
        AdLoadRequest adLoadRequest = AdLoadRequest.create()
                .setTraceId(traceId)
                .setAdType(getAdType())
                .setRequestSource(requestSource)
                .setPositionId(adParams.getPositionId())
                .setPackageName(context == null ? "" : context.getPackageName())
                .setTimeout(getLoadTimeout())
                .setSubType(subType)
                .setSourceAppend(adParams.getSourceAppend())
                .setLoadType(loadType)
                .setNetworkType(AdUtils.getNetworkType())
                .setPreload(isPreload)
                .setFloorPrice(adParams.getFloorPrice())
                .setWxAppId(adParams.getWxAppId())
                .setVersionCode(getNetworkType())
                .setExtraParams(adExtra)
                .setDisplayStyle(displayStyle)
                .setAdCount(adParams.getAdCount())
                .setListener(this);
        // The blocked flag is set only when a wx app id is present; otherwise the request keeps
        // its own default.
        if (!TextUtils.isEmpty(adParams.getWxAppId())) {
            adLoadRequest.setBlocked(isAdBlocked(adParams.getWxAppId()));
        }
        VADLog.d(LOG_TAG, StringDecryptor.decryptToString(new byte[]{}, 66) + traceId + StringDecryptor.decryptToString(new byte[]{}, 174) + getAdType() + StringDecryptor.decryptToString(new byte[]{}, 41) + adParams.getPositionId());
        // Submission is asynchronous, so loadAd returns before any result callback runs.
        ThreadManager.submit(adLoadRequest);

        // The anti-cheat check runs after submission and does not hold up the request.
        AntiCheatPrefs.getInstance().checkAndBind();
    }

    /**
     * Asks the block manager built for this context whether the given wx app id is blocked.
     */
    private boolean isAdBlocked(String wxAppId) {
        return AdBlockManager.getInstance(context).isBlocked(wxAppId);
    }

    /**
     * Only the first element is bound. An empty list or a null first element fails with code 40218
     * and binds nothing; for a list of three with a valid first ad, that ad is bound and all three
     * are batch-reported, but only if bindAdData returns true.
     */
    @Override
    public void onAdListLoaded(@NonNull List<AdInfo> adInfo, long remainTime) {
        if (adInfo.size() == 0 || adInfo.get(0) == null) {
            String traceId = this.traceId;
            String errMsg = ByteDecoder.decryptToString(new byte[]{}, 38);
            AdError error = new AdError(40218, errMsg, traceId, null, null);
            onAdFailed(error);

            return;
        }

        AdInfo firstAdInfo = adInfo.get(0);
        VADLog.d(
                LOG_TAG,
                StringDecryptor.decryptToString(new byte[]{}, 188) + firstAdInfo.getSettingsText()
                        + ByteDecoder.decryptToString(new byte[]{}, 176)
                        + firstAdInfo.getVersion()
                        + StringDecryptor.decryptToString(new byte[]{}, 162)
                        + firstAdInfo.getAdName()
                        + ByteDecoder.decryptToString(new byte[]{}, 224)
                        + firstAdInfo.getDescription()
                        + ByteDecoder.decryptToString(new byte[]{}, 86)
                        + firstAdInfo.getAdType());

        if (bindAdData(firstAdInfo, remainTime)) {
            reportBatch(adInfo);
        }
    }

    /**
     * Scale factor passed to the container build and stored as the container's spec width; the
     * base value is 1 and subclasses may override it.
     */
    public float getPriceRatio() {
        return 1f;
    }

    /**
     * Requires adModel to be bound. Marks the slot mode, waits on task for at most the slot delay
     * or the remaining budget, whichever is smaller, then builds the container from cached files.
     * With totalTimeoutMs 3000 and startTime 1000 ms ago, remainMs is 2000: a delay of 500 waits
     * 500 ms, a delay of 2500 waits 2000 ms. Without a slot config or task it returns null.
     */
    public AdContainerInfo awaitContainer(boolean enableSound, Future task, long totalTimeoutMs, long startTime) {
        SlotConfig slotConfig = adModel.getExposureInfo();
        AdContainerInfo containerInfo = null;
        if (slotConfig != null && task != null) {
            // Mode 1 when the request type is 1, mode 2 for any other value.
            if (getRequestType() == 1) {
                slotConfig.setMode(1);
            } else {
                slotConfig.setMode(2);
            }
            long delay = slotConfig.getDelay();
            // A delay of zero or less skips waiting entirely; the task's result is never read, and
            // the wait only gives it time to finish.
            if (delay > 0) {
                long remainMs = totalTimeoutMs - (System.currentTimeMillis() - startTime);
                try {
                    if (remainMs > delay) {
                        task.get(delay, TimeUnit.MILLISECONDS);
                    } else {
                        task.get(remainMs, TimeUnit.MILLISECONDS);
                    }
                } catch (TimeoutException e) {
                    // A timeout is reported with codes 0 and 1 and does not stop the container
                    // build below.
                    AdReportUtils.reportAdEvent(getAdTypeName(), adModel, 0, 1, "");
                    VADLog.w(LOG_TAG, StringDecryptor.decryptToString(new byte[]{}, 11) + e.getMessage());
                } catch (Throwable t) {
                    // Other failures are reported with codes 0 and 2 and a message cut to at most
                    // 108 characters; a null or empty message becomes "".
                    String msg = t.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        if (msg.length() > 108) {
                            msg = msg.substring(0, 108);
                        }
                    } else {
                        msg = "";
                    }
                    AdReportUtils.reportAdEvent(getAdTypeName(), adModel, 0, 2, msg);
                    VADLog.w(LOG_TAG, StringDecryptor.decryptToString(new byte[]{}, 140) + t.getMessage());
                }
            }

            // The action url is only the key for finding the cached file path, while the alternate
            // action url is the container json passed to getContainer; both must be non-empty
            // before a build is tried.
            String container = slotConfig.getActionUrl();
            String pureJson = slotConfig.getAltActionUrl();
            String tertiaryPath = PageCache.getInstance().getTertiaryPath(context, container);
            if (!TextUtils.isEmpty(tertiaryPath) && !TextUtils.isEmpty(pureJson)) {
                // Codes 1 and -1 mark that a build was attempted, and codes 1 and 1 below mark
                // that it produced a container.
                AdReportUtils.reportAdEvent(getAdTypeName(), adModel, 1, -1, "");
                containerInfo = createContainerView(enableSound, tertiaryPath, pureJson);
            }

            // The slot config records whether a container was produced, so it ends true or false
            // after every call that reaches this point.
            if (containerInfo == null) {
                slotConfig.setReported(false);
            } else {
                slotConfig.setReported(true);
                AdReportUtils.reportAdEvent(getAdTypeName(), adModel, 1, 1, "");
            }

        }

        return containerInfo;
    }

    /**
     * Configures a virtual-view context (dynamic condition, image adapter, custom view builders),
     * loads the cached binary template, builds the container from the json, binds the slot's
     * button-label json as data and sizes it for a FrameLayout. Each rejection path reports a
     * distinct code pair and returns null, and thrown errors also end in null.
     */
    private AdContainerInfo createContainerView(boolean enableSound, String containerPath, String pureJson) {
        try {
            VafContext vafContext = new VafContext(context);

            vafContext.setDynamicCondition(buildDynamicCondition());

            // Set by the adapter when a required image is missing; read once after data binding to
            // reject the container.
            AtomicBoolean isImgLoadFailed = new AtomicBoolean(false);
            vafContext.setImageLoaderAdapter(new ImageLoader.DefaultImageLoaderAdapter() {
                // Network fallback that forwards the loader's error, bitmap or raw-data outcome to
                // the view listener and ignores a null listener.
                public void loadImage(String url, com.vivo.advv.vaf.virtualview.Helper.ImageLoader.Listener listener) {
                    ResourceLoader.getInstance().loadWithCallback(url, new ImageLoadCallback() {
                        @Override
                        public void onError(GalbeTecError error) {
                            super.onError(error);
                            if (listener != null) {
                                listener.onImageLoadFailed();
                            }
                        }

                        @Override
                        public void onBitmapLoaded(String inUrl, Bitmap res) {
                            super.onBitmapLoaded(inUrl, res);
                            if (listener != null) {
                                listener.onImageLoadSuccess(res);
                            }
                        }

                        @Override
                        public void onDataLoaded(String inUrl, byte[] data, File file) {
                            super.onDataLoaded(inUrl, data, file);
                            if (listener != null) {
                                listener.onImageLoadSuccess(data, file);
                            }
                        }
                    });
                }

                @Override
                public boolean checkExist(String url, ViewBase viewBase) {
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith(ByteDecoder.decryptToString(new byte[]{}, 241))
                                || PageCache.getInstance().getBitmapSize(url) != null) {
                            return true;
                        }

                        isImgLoadFailed.set(true);
                    }
                    return false;
                }

                @Override
                public void getBitmap(boolean imgOrGif, String url, ViewBase viewBase, int width, int height, com.vivo.advv.vaf.virtualview.Helper.ImageLoader.Listener listener) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    if (url.startsWith(StringDecryptor.decryptToString(new byte[]{}, 1))) {
                        try {
                            // The drawable name is the url with its first 8 characters removed; a
                            // missing drawable or a lookup exception both post a failure.
                            Drawable drawable = ResourceUtils.getDrawable(context, url.substring(8));
                            if (drawable != null) {
                                if (listener != null) {
                                    MainThreadPoster.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(drawable);
                                        }
                                    });
                                }

                            } else {
                                if (listener != null) {
                                    MainThreadPoster.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }

                            }

                        } catch (Exception e) {
                            VADLog.w(getTag(), "" + e.getMessage());
                            if (listener != null) {
                                MainThreadPoster.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        }
                        return;
                    }
                    boolean isRes = false;
                    try {
                        if (!TextUtils.isEmpty(url) && url.endsWith(StringDecryptor.decryptToString(new byte[]{}, 123))) {
                            final byte[] r = PageCache.getInstance().getBytes(url);
                            final File gifFile = PageCache.getInstance().getDiskFile(url);
                            // Success needs either cached bytes or a disk file, and both are
                            // passed on, so one of them may be null.
                            if (r != null || gifFile != null) {
                                isRes = true;
                                if (listener != null) {
                                    MainThreadPoster.getInstance().post(new SafeRunnable() {
                                        @Override
                                        public void safelyRun() {
                                            listener.onImageLoadSuccess(r, gifFile);
                                        }
                                    });
                                }
                            }
                        } else {
                            // Sample size stays 1 unless both requested dimensions are positive;
                            // for example width 0 and height 300 loads the bitmap unsampled.
                            int inSampleSize = 1;
                            if (width > 0 && height > 0) {
                                inSampleSize = PageCache.getInstance().getSampleSize(url, width, height);
                            }
                            Bitmap bitmap = PageCache.getInstance().getSampledBitmap(url, inSampleSize);

                            if (bitmap != null) {
                                isRes = true;
                                // The view's auto dimensions take the decoded bitmap's size before
                                // the success callback is posted.
                                viewBase.setAutoDimX(bitmap.getWidth());
                                viewBase.setAutoDimY(bitmap.getHeight());
                                if (listener != null) {
                                    MainThreadPoster.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(bitmap);
                                        }
                                    });
                                }
                            }
                        }
                        // On a cache miss, a required image (imgOrGif true) marks the container
                        // failed and notifies failure, while any other image falls back to network
                        // loading through loadImage.
                        if (!isRes) {
                            if (imgOrGif) {
                                isImgLoadFailed.set(true);
                                if (listener != null) {
                                    MainThreadPoster.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            } else {
                                //加载失败
                                loadImage(url, listener);
                            }
                        }


                    } catch (Exception e) {
                        // Exceptions follow the same rule as a cache miss: required images fail
                        // the container, others go to the network loader.
                        if (imgOrGif) {
                            isImgLoadFailed.set(true);
                            if (listener != null) {
                                MainThreadPoster.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        } else {
                            loadImage(url, listener);
                        }
                        VADLog.w(getTag(), "" + e.getMessage());
                    }
                }

                @Override
                public void getBlurBitmap(Bitmap bitmap, ViewBase viewBase, float blurSacle, int blurRadius, com.vivo.advv.vaf.virtualview.Helper.ImageLoader.Listener listener) {
                    if (blurSacle != 0.0f) {
                        BitmapUtils.blurBitmapAsync(bitmap, 1 / blurSacle, blurRadius,
                                new BitmapUtils.BlurCallback() {
                                    @Override
                                    public void onBlurFailed() {
                                        if (listener != null) {
                                            listener.onImageLoadFailed();
                                        }
                                    }

                                    @Override
                                    public void onBlurSuccess(Bitmap bitmap) {
                                        if (listener != null) {
                                            listener.onImageLoadSuccess(bitmap);
                                        }
                                    }
                                });
                    }

                }
            });

            // The view manager is sized with the resource width and the fixed height from
            // getScreenHeight before any builder is registered.
            ViewManager viewManager = vafContext.getViewManager();

            viewManager.init(context, getScreenWidth());

            viewManager.setUedScreen(getScreenHeight());

            // Custom view builders are registered under ids 8001 to 8007; the player builder 8005
            // is registered only when enableSound is true.
            viewManager.getViewFactory().registerBuilder(
                    8001, new ImageView.ImageViewBuilder());
            viewManager.getViewFactory().registerBuilder(8002, new TitleView.TitleViewBuilder());
            viewManager.getViewFactory().registerBuilder(8003, new RatingBarView.RatingBarViewBuilder());
            viewManager.getViewFactory().registerBuilder(8004, new ColorBackgroundView.ColorBackgroundViewBuilder());
            if (enableSound) {
                viewManager.getViewFactory().registerBuilder(8005, new PlayerView.PlayerViewBuilder());
            }
            viewManager.getViewFactory().registerBuilder(8006, new FloatView.FloatViewBuilder());
            viewManager.getViewFactory().registerBuilder(8007, new NativeTextView.NativeTextViewBuilder());

            // The cached template is loaded synchronously, so the container build below runs only
            // after it has been read.
            viewManager.loadBinFileSync(containerPath);

            View containerView = null;
            float priceRatio = getPriceRatio();
            // With sound enabled the container is built on a ThreadManager thread while this
            // thread blocks on the latch; the latch is counted down in finally, so the wait ends
            // even when getContainer throws, and the reference then stays null.
            if (enableSound) {
                final AtomicReference<View> containerViewRef = new AtomicReference<>();
                final CountDownLatch latch = new CountDownLatch(1);
                ThreadManager.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        try {
                            containerViewRef.set(vafContext.getContainerService().getContainer(pureJson, true, priceRatio));
                        } finally {
                            latch.countDown();
                        }
                    }
                });
                // An interrupted wait is swallowed, and the reference may then still be null,
                // which the check below rejects.
                try {
                    latch.await();
                } catch (Exception e) {
                }
                containerView = containerViewRef.get();
            } else {
                // 创建失败时按空视图处理
                try {
                    // Any throwable from the direct build is ignored and leaves containerView
                    // null.
                    containerView = vafContext.getContainerService().getContainer(pureJson, true, priceRatio);
                } catch (Throwable e) {
                }
            }

            // No container is reported with codes 0 and 1 and no message.
            if (containerView == null) {
                AdReportUtils.reportAdEvent(getAdTypeName(), adModel, 0, 1, "");
                return null;
            }

            // A ViewGroup with no children counts as a failed build, with the same codes plus a
            // decoded message.
            if (containerView instanceof ViewGroup && ((ViewGroup) containerView).getChildCount() == 0) {
                AdReportUtils.reportAdEvent(getAdTypeName(), adModel, 0, 1, ByteDecoder.decryptToString(new byte[]{}, 32));
                return null;
            }

            // The slot config is read again here and must still carry raw json, otherwise the
            // build is rejected.
            SlotConfig slotConfig = adModel.getExposureInfo();
            if (slotConfig == null || slotConfig.getRawJson() == null) {
                AdReportUtils.reportAdEvent(getAdTypeName(), adModel, 0, 1, ByteDecoder.decryptToString(new byte[]{}, 67));
                return null;
            }

            // The button label is the data json bound to the view; an empty label rejects the
            // build, and malformed json throws JSONException into the generic catch below,
            // reported with code 4.
            String data = slotConfig.getButtonLabel();
            if (TextUtils.isEmpty(data)) {
                AdReportUtils.reportAdEvent(getAdTypeName(), adModel, 0, 1, StringDecryptor.decryptToString(new byte[]{}, 170));
                return null;
            }

            JSONObject vData = new JSONObject(data);

            // The container is cast to IContainer; a view of another type throws
            // ClassCastException, also ending in the code 4 catch.
            IContainer iContainer = (IContainer) containerView;
            iContainer.getVirtualView().setVData(vData);
            // Any required image flagged missing by checkExist or getBitmap up to this point
            // rejects the container with codes 0 and 3.
            if (isImgLoadFailed.get()) {
                AdReportUtils.reportAdEvent(getAdTypeName(), adModel, 0, 3, ByteDecoder.decryptToString(new byte[]{}, 157));
                return null;
            }

            // Width, height and all four margins come from the root virtual view's layout params,
            // so the view can be added to a FrameLayout parent without further sizing.
            Layout.Params containerParams = iContainer.getVirtualView().getComLayoutParams();
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(containerParams.mLayoutWidth, containerParams.mLayoutHeight);
            frameLayoutParams.leftMargin = containerParams.mLayoutMarginLeft;
            frameLayoutParams.topMargin = containerParams.mLayoutMarginTop;
            frameLayoutParams.rightMargin = containerParams.mLayoutMarginRight;
            frameLayoutParams.bottomMargin = containerParams.mLayoutMarginBottom;
            containerView.setLayoutParams(frameLayoutParams);

            // The returned info keeps the virtual-view context together with the view, and its
            // spec width holds the same price ratio used for the build.
            AdContainerInfo adContainerInfo = new AdContainerInfo(vafContext, containerView);
            adContainerInfo.setSpecWidth(priceRatio);

            return adContainerInfo;
        } catch (ELIllegalArgumentException e) {
            String msg = e.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.length() > 108) {
                    msg = msg.substring(0, 108);
                }
            } else {
                msg = "";
            }
            AdReportUtils.reportAdEvent(getAdTypeName(), adModel, 0, 2, msg);
            VADLog.w(LOG_TAG, StringDecryptor.decryptToString(new byte[]{}, 52) + e.getMessage());
        } catch (Throwable e) {
            String msg = e.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.length() > 108) {
                    msg = msg.substring(0, 108);
                }
            } else {
                msg = "";
            }
            AdReportUtils.reportAdEvent(getAdTypeName(), adModel, 0, 4, msg);
            VADLog.w(LOG_TAG, StringDecryptor.decryptToString(new byte[]{}, 251) + e.getMessage());
        }

        return null;
    }

    /**
     * Price validity is decided entirely by the bidding session.
     */
    public boolean isAdValid(AdInfo adInfo, int adPrice) {
        return bidAgent.isValidPrice(adInfo, adPrice);
    }

    /**
     * Order matters: adModel is stored first because loadAdData and the background tracking read
     * it, and startTime is set just before loadAdData so later timing reports measure from this
     * point. Returns false only when loadAdData fails, after sending the detail report.
     */
    public boolean bindAdData(@NonNull AdInfo adInfo, long remainTimeout) {
        adModel = adInfo;
        // The value passed to the bidding session is the source-append parameter, or empty when
        // adParams is null.
        String wxAppId = adParams == null ? "" : adParams.getSourceAppend();

        bidAgent.bind(adInfo, wxAppId);
        AdIdHelper.fillIds(adInfo);
        adInfo.getSettings().setLoadType(loadType);
        adInfo.setSign(adParams.getWxAppId());
        startTime = System.currentTimeMillis();
        // 加载广告数据，是上报还是请求图片等资源
        boolean adDataLoaded = loadAdData(remainTimeout);
        boolean isSuccess = true;
        if (!adDataLoaded) {
            String adPkg = StatHelper.getPackageName();
            String adType = adInfo == null ? "" : String.valueOf(adInfo.getAdType());
            // The source flag is "0" unless the countdown tag's value is exactly 1, which makes it
            // "1".
            String ad_source = String.valueOf(0);
            if (adInfo != null) {
                TagInfo countdownInfo = adInfo.getCountdownInfo();
                if (countdownInfo != null && 1 == countdownInfo.getValue()) {
                    ad_source = String.valueOf(1);

                }
            }
            String req_id = adInfo == null ? "" : adInfo.getSource();
            String posId = adParams.getPositionId();
            String trace = traceId;
            String load_type = String.valueOf(loadType);
            String display = String.valueOf(displayStyle);
            String adType2 = String.valueOf(getAdType());
            AdReportHelper.reportDetailEvent(posId, adPkg, adType, ad_source, trace, req_id,
                    ByteDecoder.decryptToString(new byte[]{}, 31), load_type, display, adType2);
            isSuccess = false;
        }
        AdViewUtils.a(adInfo);
        return isSuccess;
    }

    @Override
    public void sendWinNotification(int winPrice) {
        int result = bidAgent.reportWin(winPrice);
        if (result == 2) {
            this.winPrice = winPrice;

        } else if (result == 3) {
            VADLog.w(LOG_TAG, StringDecryptor.decryptToString(new byte[]{}, 241)
                    + winPrice
                    + ByteDecoder.decryptToString(new byte[]{}, 43));
            onBidLost();
        }
    }

    /**
     * Called when the bidding session answers a win notification with result 3.
     */
    public abstract void onBidLost();

    @Override
    public int getPrice() {
        return bidAgent.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return bidAgent.getPriceLevel();
    }

    @Override
    public void sendLossNotification(int lossPrice, int winPrice, int reason, String adId) {
        bidAgent.sendLossNotification(lossPrice, winPrice, reason, adId);
    }

    /**
     * Must be called before loadAd or any report, since every report reads this flag when it is
     * sent.
     */
    public void setPreload(boolean isPreload) {
        this.preload = isPreload;
    }

    /**
     * Ad type name used as the first field in most reports.
     */
    public abstract String getAdTypeName();

    /**
     * Returns false when no ad is bound. Otherwise tracking starts in the background first, then
     * an end-card info with a non-empty permission list submits a BiddingRequest using the
     * remaining timeout and returns true; any other case fails with code 40219 and returns false.
     */
    public boolean loadAdData(long remainTimeout) {
        if (adModel == null) {
            return false;
        }
        reportAllTracking();
        AdAppInfo endcardInfo = adModel.getEndcardInfo();
        if (endcardInfo != null && endcardInfo.getPermissionList() != null && endcardInfo.getPermissionList().size() > 0) {
            BiddingRequest biddingRequest = BiddingRequest.create()
                    .setAdInfo(adModel)
                    .setTimeout(remainTimeout)
                    .setListener(this);
            ThreadManager.submit(biddingRequest);
            return true;
        } else {
            // reportable is set back to true so the 40219 error is reported even if an earlier
            // onAdLoadFailed had cleared it.
            reportable = true;
            String adId = adModel.getSettingsText();
            String token = adModel.getToken();
            int[] frequency = adModel.getFrequencies();
            String errMsg = ByteDecoder.decryptToString(new byte[]{}, 78);
            AdError error = new AdError(40219, errMsg, adId, token, frequency);
            onAdFailed(error);
            return false;
        }
    }

    /**
     * Runs on a worker thread: tracking items for native, splash, fallback, backup and (when the
     * strategy asks) banner, plus the reward report, the download url and both lists of track
     * urls. Resources already in PageCache are skipped, and each failed fetch is reported with
     * status 0.
     */
    public void reportAllTracking() {

        ThreadManager.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {

                if (adModel != null) {
                    reportTracking(BaseAdLoader.this, adModel.getNativeAd());
                    reportTracking(BaseAdLoader.this, adModel.getSplashAd());

                    SlotConfig slotConfig = adModel.getExposureInfo();
                    if (slotConfig != null) {
                        reportTracking(BaseAdLoader.this, slotConfig.getFallbackAd());
                        reportTracking(BaseAdLoader.this, slotConfig.getBackupAd());
                    }

                    long reportStartTime = System.currentTimeMillis();
                    AdStatus rewardInfo = adModel.getRewardInfo();
                    String reason;
                    // The reward report runs only when reward info exists with enabled set; a
                    // cached file for its message counts as success without any network call.
                    if (rewardInfo != null && rewardInfo.enabled) {
                        reason = rewardInfo.getMessage();
                        if (!TextUtils.isEmpty(PageCache.getInstance().getFilePath(reason))) {
                            ThreadManager.execute(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    onTrackingSuccess(new ReportRequest.ReportResponse());
                                }
                            });
                            // This return ends the whole runnable, so a cached reward file also
                            // skips the download, track-url and banner steps below.
                            return;
                        } else {
                            ReportRequest trackingRequest = new ReportRequest(
                                    reason,
                                    new AdDownloadCallback<ReportRequest.ReportResponse>() {
                                        @Override
                                        public void onResult(ReportRequest.ReportResponse response) {
                                            onTrackingSuccess(response);
                                            // The elapsed time from the start of this runnable to
                                            // the response is reported with the response's
                                            // duration.
                                            long timeout = System.currentTimeMillis() - reportStartTime;
                                            AdReportUtils.reportPlayProgress(adModel, getAdTypeName(), requestTag, response.durationMs, timeout, StringDecryptor.decryptToString(new byte[]{}, 13), 1);

                                        }
                                    }
                            );
                            AdHttpExecutor adHttpExecutor = new AdHttpExecutor(trackingRequest);
                            try {
                                adHttpExecutor.execute();
                            } catch (AdException exception) {

                                // The error hook and failure report run on another thread, and
                                // execution continues with the download step.
                                ThreadManager.execute(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        onTrackingError(exception);
                                        AdReportUtils.reportPlayProgress(adModel, getAdTypeName(), requestTag, 0L, 0L, ByteDecoder.decryptToString(new byte[]{}, 160), 0);

                                    }
                                });
                            }
                        }
                    }
                    // The download url is fetched only when a policy exists and the download info
                    // is present, enabled and has a non-empty url.
                    if (adModel.getPolicy() != null && adModel.getDownloadInfo() != null
                            && adModel.getDownloadInfo().isEnabled()
                            && !TextUtils.isEmpty(adModel.getDownloadInfo().getUrl())) {

                        if (!PageCache.getInstance().hasSecondary(adModel.getDownloadInfo().getUrl())) {
                            AdHttpRequest r = new AdHttpRequest(adModel.getDownloadInfo().getUrl(),
                                    new CacheCallback(adModel, adModel.getDownloadInfo().getUrl()));
                            AdHttpExecutor executor = new AdHttpExecutor(r);
                            try {
                                executor.execute();
                            } catch (AdException e) {
                                AdReportUtils.reportAdClick(adModel.getMediaType(), adModel, adModel.getSettingsText(), reportStartTime, 0, adModel.getDownloadInfo().getUrl(), 0L);
                            }
                        }
                    }
                    // Empty urls are skipped, and each remaining url is fetched only if PageCache
                    // does not already hold it.
                    List<String> thirdWinUrls = adModel.getTrackUrls();
                    if (thirdWinUrls != null && thirdWinUrls.size() > 0) {
                        for (String url :
                                thirdWinUrls) {
                            if (TextUtils.isEmpty(url)) {
                                continue;
                            }
                            if (!PageCache.getInstance().hasSecondary(url)) {
                                AdHttpRequest r = new AdHttpRequest(url, new CacheCallback(adModel, url));
                                AdHttpExecutor executor = new AdHttpExecutor(r);
                                try {
                                    executor.execute();
                                } catch (AdException e) {
                                    AdReportUtils.reportAdClick(adModel.getMediaType(), adModel, adModel.getSettingsText(), reportStartTime, 0, url, 0L);
                                }
                            }
                        }
                    }
                    // The slot config's track urls go through the same skip and fetch rules as the
                    // ad's own list.
                    SlotConfig slotConfig1 = adModel.getExposureInfo();
                    if (slotConfig1 != null) {
                        List<String> urls1 = slotConfig1.getTrackUrls();
                        if (urls1 != null && urls1.size() > 0) {
                            for (String url :
                                    urls1) {
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                if (!PageCache.getInstance().hasSecondary(url)) {
                                    AdHttpRequest r = new AdHttpRequest(url, new CacheCallback(adModel, url));
                                    AdHttpExecutor executor = new AdHttpExecutor(r);
                                    try {
                                        executor.execute();
                                    } catch (AdException e) {
                                        AdReportUtils.reportAdClick(adModel.getMediaType(), adModel, adModel.getSettingsText(), reportStartTime, 0, url, 0L);
                                    }
                                }
                            }
                        }
                    }

                    if (AdStrategyManager.getInstance().needsTracking(adModel)) {
                        reportTracking(BaseAdLoader.this, adModel.getBannerAd());
                    }
                }
            }
        });
    }

    /**
     * Requires a non-null item whose isValid is true; its title is the url to fetch, and nothing
     * is fetched when PageCache already has it. A failed fetch is reported with status 0 only
     * while adModel is bound.
     */
    private void reportTracking(AdItem checkItem) {
        if (checkItem != null && checkItem.isValid()) {
            if (!PageCache.getInstance().hasSecondary(checkItem.getTitle())) {
                long reportStartTime = System.currentTimeMillis();
                String url = checkItem.getTitle();
                AdHttpRequest r = new AdHttpRequest(url, new CacheCallback(adModel, url));
                AdHttpExecutor executor = new AdHttpExecutor(r);
                try {
                    executor.execute();
                } catch (AdException e) {
                    if (this.adModel != null) {
                        AdReportUtils.reportAdClick(this.adModel.getMediaType(), this.adModel, this.adModel.getSettingsText(), reportStartTime, 0, url, 0L);
                    }
                }
            }
        }
    }

    /**
     * Hook called after a failed reward report; does nothing here.
     */
    public void onTrackingError(AdException e) {
    }

    /**
     * Hook called after a successful or cached reward report; does nothing here.
     */
    public void onTrackingSuccess(ReportRequest.ReportResponse r) {
    }

    /**
     * Request timeout in milliseconds; 10000 by default, and subclasses may override it.
     */
    public long getLoadTimeout() {
        return 10000L;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * 工具类方法 上报素材
     */
    public static void reportTracking(BaseAdLoader loader, AdItem checkItem) {
        // Gives the background runnable a way to call the private instance method through the
        // loader it is handed, which must be non-null.
        loader.reportTracking(checkItem);
    }

    /**
     * Reports the full received list, not just the bound ad, with the current request context.
     */
    public void reportBatch(List<AdInfo> adInfo) {
        AdReportUtils.reportAdEvent(adInfo, getAdTypeName(), adParams.getSourceAppend(), getRequestType(), requestType, displayStyle, ResponseParser.AdConfig.PRIMARY_ID.intValue(), requestSource, isPreload());
    }

    /**
     * No cleanup in the base class.
     */
    public void destroy() {

    }

    /**
     * Computed once and cached: ad type 2 reads a stored preference defaulting to 1, any other
     * type uses the current screen orientation, so later orientation changes are not seen. A
     * computed value of -1 is not kept and is recomputed on the next call.
     */
    public int getRequestType() {
        if (cachedRequestType != -1) {
            return cachedRequestType;
        }
        cachedRequestType = getAdType() == 2
                    ? AdConfigManager.getPreferences().getInt(ByteDecoder.decryptToString(new byte[]{}, 228), 1) :
                AdUtils.getScreenOrientation();
        return cachedRequestType;
    }

    /**
     * Ad type code that drives the request, the exit-float check and getRequestType.
     */
    public abstract int getAdType();

    /**
     * Width passed to the view manager at initialisation.
     */
    public int getScreenWidth() {
        return StatHelper.getResourcesWidth(context);
    }

    /**
     * Returns 2160 in landscape and 1080 otherwise; createContainerView passes the value to
     * setUedScreen.
     */
    public int getScreenHeight() {

        if (StatHelper.isLandscape(context)) {
            return 2160;
        } else {
            return 1080;
        }
    }

    /**
     * Stamps the ad's load time with the current time, then sends a success result built from
     * adModel's ids; with a listener set, adModel must be bound.
     */
    public void onAdShown() {
        setCacheTime(System.currentTimeMillis());
        if (adListener != null) {
            adListener.onResult(new AdErrorBuilder()
                    .setSourceId(ResponseParser.AdConfig.PRIMARY_ID)
                    .setSuccess(true)
                    .setAdId(adModel.getSource())
                    .setRequestId(adModel.getToken())
                    .setPreferredIds(adModel.getFrequencies())
                    .setTitle(adModel.getSettingsText())
            );

        }
    }

    /**
     * Does nothing when no ad is bound.
     */
    public void setCacheTime(long loadTime) {
        if (adModel != null) {
            adModel.setLoadTime(loadTime);
        }
    }

    public boolean isPreload() {
        return preload;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Replaces traceId so later reports of a reload are kept apart from earlier ones.
     */
    private void refreshTraceId() {
        this.traceId = UniqueIdUtil.generateUniqueId();
    }

    @Override
    public void onAdLoadFailed(@NonNull AdError error) {
        AdReportUtils.reportAdClick(getAdTypeName(), adModel, traceId, startTime, 0);
        reportAdInfo(adModel);

        reportable = false;
        if (adModel != null) {
            VADLog.d(
                    LOG_TAG,
                    StringDecryptor.decryptToString(new byte[]{}, 189)
                            + error.getRequestId()
                            + StringDecryptor.decryptToString(new byte[]{}, 67)
                            + adModel.getDescription()
                            + StringDecryptor.decryptToString(new byte[]{}, 14)
                            + adModel.getAdName()
                            + ByteDecoder.decryptToString(new byte[]{}, 59)
                            + adModel.getVersion()
                            + StringDecryptor.decryptToString(new byte[]{}, 203)
                            + adModel.getAdType());

        }
        String errMsg = StringDecryptor.decryptToString(new byte[]{}, 79);
        AdError error2 = new AdError(40214, errMsg, error.getRequestId(),
                error.getToken(), error.getShowPriority());
        onAdFailed(error2);

    }

    /**
     * Static access to the shared log tag, also used inside the image adapter.
     */
    public static String getTag() {
        return LOG_TAG;
    }

    /**
     * Forwards the error's ad id, token, priority, code and message as a failed result; does
     * nothing without a listener.
     */
    public void notifyBidFailure(@NonNull AdError error) {
        if (adListener != null) {
            adListener.onResult(new AdErrorBuilder()
                    .setSourceId(ResponseParser.AdConfig.PRIMARY_ID)
                    .setSuccess(false)
                    .setAdId(error.getADID())
                    .setRequestId(error.getToken())
                    .setPreferredIds(error.getShowPriority())
                    .setCode(error.getErrorCode())
                    .setMessage(error.getErrorMsg())
            );
        }
    }
}
