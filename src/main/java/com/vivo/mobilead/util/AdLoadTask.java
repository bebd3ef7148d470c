/*
 * Loads ads for one ad position. Callers set up a task through chained setters and run it. The run
 * reports the request, then moves to a worker thread that submits an AdLoadRequest and waits up to
 * expireTime milliseconds for the parsed list. Each returned ad is checked against rules that
 * depend on its style, its type and this task's adType. The passing ads, or the AdError from the
 * last rejection, timeout or exception, are posted to the listener on the main thread. The error
 * field is written by the worker, and fallbackTriggered makes sure onAdFailed reaches the listener
 * at most once.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdStatus;
import com.vivo.ad.model.TagInfo;
import com.vivo.ad.model.VideoInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.net.AdLoadRequest;
import com.vivo.mobilead.net.RequestCallback;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.report.collect.ReportDataCollector;
import com.vivo.mobilead.unified.base.error.AdErrorHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * @description 广告加载的任务，需要实现网络请求、结果解析等基本功能
 */

public class AdLoadTask extends SafeRunnable {

    private String requestId;
    private String sessionId;
    private String channelId;
    private int adType;
    /**
     * Starts at one ad per request. Its value goes into the request, the request report and each
     * detail event.
     */
    private int adCount = 1;
    private String positionId;
    private String reportKey;
    private String requestTag;
    /**
     * Compared with 2 in the video-config rule of the validation loop. Starts at 1.
     */
    private int requestType = 1;
    private int templateType = 1;
    /**
     * A value of zero or less is turned into Long.MAX_VALUE when the task runs, so the worker
     * waits on the request with no practical limit.
     */
    private long expireTime;
    private AdLoadListener listener;
    /**
     * Written by the worker thread. It stays null until a response, timeout or exception arrives,
     * and is then passed to the listener in the finally block.
     */
    private AdError error;
    /**
     * Read and set only inside the main-thread runnable of notifyListener, so a second failure
     * post for the same request is dropped there.
     */
    private volatile boolean fallbackTriggered = false; // 防止同一请求重复回调失败
    private int orientation;
    private String userData;
    /**
     * -1 is the default when no floor is set. It goes unchanged to the request report and to
     * AdLoadRequest.
     */
    private int bidFloor=-1;
    /**
     * Whether this map is null is reported, and it sets the skipped flag on every accepted ad. Its
     * keys also decide the bid check in checkRequiredExtra.
     */
    private Map<String,String> extraParams;
    private boolean preload;
    private int pageNum;

    private String scene;

    /**
     * Called on the main thread through MainThreadPoster. Each post calls at most one of these
     * methods.
     */
    public interface AdLoadListener {
        void onAdLoaded(List<AdInfo> list);
        void onAdFailed(AdError error);
    }


    public AdLoadTask setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public AdLoadTask setListener(AdLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public static AdLoadTask create() {
        return new AdLoadTask();
    }

    public AdLoadTask setUserData(String userData) {
        this.userData=userData;
        return this;
    }

    public AdLoadTask setExtraParams(Map<String,String> extra) {
        this.extraParams=extra;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain. The flag is
     * sent as 1 or 0.
     */
    public void setPreload(boolean preload){
        this.preload=preload;
    }

    public AdLoadTask setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public AdLoadTask setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public AdLoadTask setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdLoadTask setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdLoadTask setOrientation(int orientation){
        this.orientation = orientation;
        return this;
    }

    public AdLoadTask setRequestTag(String tag) {
        this.requestTag = tag;
        return this;
    }

    public AdLoadTask setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
        return this;
    }

    public AdLoadTask setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdLoadTask setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public AdLoadTask setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public AdLoadTask setAdCount(int count) {
        this.adCount = count;
        return this;
    }

    public AdLoadTask setReportKey(String key) {
        this.reportKey = key;
        return this;
    }

    public AdLoadTask setTemplateType(int type) {
        this.templateType = type;
        return this;
    }

    public AdLoadTask setScene(String scene) {
        this.scene = scene;
        return this;
    }

    @Override
    public void safelyRun() {
        ReportDataCollector.getInstance()
                .addReportData(reportKey, StringDecryptor.decryptToString(new byte[]{}, 160));
        // Example: an unset expireTime of 0 becomes Long.MAX_VALUE, so future.get below blocks
        // until the request ends.
        expireTime = expireTime <= 0 ? Long.MAX_VALUE : expireTime;
        int width;
        // For adType 2 the reported value comes from AdConfigManager, defaulting to 1. Every other
        // type reports the current screen orientation.
        if (adType == 2) {
            width = AdConfigManager.getInstance().getInt(ByteDecoder.decode(new byte[]{}, 226), 1);
        } else {
            width = AdUtils.getScreenOrientation();
        }
        ReportDataCollector.getInstance()
                .addReportData(reportKey, StringDecryptor.decryptToString(new byte[]{}, 3));
        // Reports the request with result 0 before any network work starts. The last argument
        // records whether extra params were supplied.
        AdReportUtils.reportRequestResult(requestTag, positionId, requestId, sessionId,
                width, requestType, templateType, 0, adCount, -1, bidFloor, ResponseParser.AdConfig.TYPE_A, extraParams != null);
        VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 61), ByteDecoder.decode(new byte[]{}, 207) + expireTime);

        // Network I/O and the blocking wait run here, off the calling thread. The caller returns
        // right away.
        ThreadManager.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Install and update times are added only when positive, so an unknown time leaves
                // its key out of the request.
                Map<String, String> networkExtras = new HashMap<>();
                long first = StatHelper.AppInstallInfo.getFirstInstallTime();
                if (first > 0) {
                    networkExtras.put(StringDecryptor.decryptToString(new byte[]{}, 85),
                            String.valueOf(first));
                }
                long last = StatHelper.AppInstallInfo.getLastUpdateTime();
                if (last > 0) {
                    networkExtras.put(StringDecryptor.decryptToString(new byte[]{}, 41),
                            String.valueOf(last));
                }

                RequestCallback callback = new RequestCallback() {
                    @Override
                    public void onSuccess(List<AdInfo> infos) {
                        //网络请求返回结果
                    }

                    @Override
                    public void onFail(int code, String message) {
                        String failMsg = ByteDecoder.decode(new byte[]{}, 245) + code + ByteDecoder.decode(new byte[]{}, 121) + message;
                        VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 74), failMsg);
                        ReportDataCollector.getInstance()
                                .addReportData(reportKey, ByteDecoder.decode(new byte[]{}, 34));
                        AdError err = new AdError(code, message, positionId, null, null);
                        AdErrorHelper.fillErrorDetails(err, code);
                        notifyListener(null, err); // 网络请求本身失败，直接返回
                        reportEvent(null, StringDecryptor.decryptToString(new byte[]{}, 103));
                    }

                };
                // The ad list comes back through the Future rather than onSuccess, which does
                // nothing. That is why the worker blocks on get below.
                Future future = ThreadManager.submit(new AdLoadRequest(requestId, sessionId, adType,
                        requestType, adCount, pageNum, 1, positionId, extraParams, networkExtras, callback, -1, bidFloor,
                        userData, scene,orientation,preload?1:0));
                List<AdInfo> finalInfos = new ArrayList<>();
                String summary = null;
                int[] frequencys = null;
                try {
                    // The cast is unchecked, so the Future must produce a List of AdInfo or a null
                    // list. Any other result ends in the generic Exception branch.
                    List<AdInfo> origins = (List<AdInfo>) future.get(expireTime, TimeUnit.MILLISECONDS);
                    // Runs before validation so that accepted and rejected ads both carry this
                    // task's position id.
                    bindPositionIdToAds(origins); // 首次解析完成后，在 AdLoadTask 层统一注入 positionId
                    String subStr = StringDecryptor.decryptToString(new byte[]{}, 68);
                    // Set before any checks as the fallback error. Each rejected ad then refines
                    // it through fillErrorDetails, so a failure reports the last rejection's
                    // detail.
                    error = new AdError(40218, subStr,
                            positionId, null, null);
                    ReportDataCollector.getInstance()
                            .addReportData(reportKey, StringDecryptor.decryptToString(new byte[]{}, 253));
                    // 检测广告数据是否为空，如果为空直接返回
                    if (origins == null || origins.isEmpty()) {
                        AdErrorHelper.fillErrorDetails(error, 1);
                        reportEvent(null, ByteDecoder.decode(new byte[]{}, 69));
                        return;
                    }
                    for (AdInfo adInfo : origins) {
                        AdInfo info = adInfo;
                        // Summary and frequencies are overwritten on every pass, so a failure
                        // carries the values of the last ad looked at.
                        summary = info.getDescription();
                        frequencys = info.getFrequencies();
                        // Any ad type other than 1 is rejected, with its type value used as the
                        // error detail.
                        if (info.getType() != 1) {
                            VADLog.e(ByteDecoder.decode(new byte[]{}, 154), StringDecryptor.decryptToString(new byte[]{}, 121) + adInfo.getType());
                            AdErrorHelper.fillErrorDetails(error, adInfo.getType());
                            reportEvent(adInfo, ByteDecoder.decode(new byte[]{}, 57));
                            continue;
                        }
                        // Style-one ads need a bid message, and their bid code must match a key in
                        // extraParams. Detail 6 means the bid message is missing, and detail 7
                        // means no key matched.
                        if (info.isStyleOne()) {
                            if (info.getBidInfo() == null || TextUtils.isEmpty(info.getBidInfo().getMessage())) {
                                VADLog.e(ByteDecoder.decode(new byte[]{}, 7), ByteDecoder.decode(new byte[]{}, 124));
                                AdErrorHelper.fillErrorDetails(error, 6);
                                reportEvent(adInfo, ByteDecoder.decode(new byte[]{}, 177));
                                continue;
                            }
                            if (checkRequiredExtra(info.getBidInfo().getCode())) {
                                info.setSkipped(extraParams != null);
                                finalInfos.add(info);
                                continue;
                            }
                            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 73),
                                    ByteDecoder.decode(new byte[]{}, 12));
                            AdErrorHelper.fillErrorDetails(error, 7);
                            reportEvent(adInfo, StringDecryptor.decryptToString(new byte[]{}, 132));
                            continue;
                        } else {
                            // The ad version must match the type this task expects. For example, a
                            // task with adType 10 only accepts ads of version 2.
                            if (info.getVersion() != resolveAdType()) {
                                VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 125),
                                        StringDecryptor.decryptToString(new byte[]{}, 38));
                                AdErrorHelper.fillErrorDetails(error, 8);
                                reportEvent(adInfo, StringDecryptor.decryptToString(new byte[]{}, 176));
                                continue;
                            }
                            // Ads of type 2 or 12 need download info, or they are rejected with
                            // detail 9.
                            if ((info.getAdType() == 2 ||
                                    info.getAdType() == 12) &&
                                    info.getDownloadInfo() == null) {
                                VADLog.e(ByteDecoder.decode(new byte[]{}, 207),
                                        ByteDecoder.decode(new byte[]{}, 161));
                                AdErrorHelper.fillErrorDetails(error, 9);
                                reportEvent(adInfo, StringDecryptor.decryptToString(new byte[]{}, 132));
                                continue;
                            }
                            // Type-nine ads need both download info and countdown info. If either
                            // is missing, the ad is rejected with detail 10.
                            if (info.isTypeNine() &&
                                    (info.getDownloadInfo() == null || info.getCountdownInfo() == null)) {
                                VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 252),
                                        StringDecryptor.decryptToString(new byte[]{}, 90));
                                AdErrorHelper.fillErrorDetails(error, 10);
                                reportEvent(adInfo, StringDecryptor.decryptToString(new byte[]{}, 132));
                                continue;
                            }
                            // Type 1 ads need an icon URL, or they are rejected with detail 11.
                            if (info.getAdType() == 1 && TextUtils.isEmpty(info.getIconUrl())) {
                                VADLog.e(ByteDecoder.decode(new byte[]{}, 177), ByteDecoder.decode(new byte[]{}, 34));
                                AdErrorHelper.fillErrorDetails(error, 11);
                                reportEvent(adInfo, StringDecryptor.decryptToString(new byte[]{}, 132));
                                continue;
                            }
                            // Type 8 ads are rejected with detail 12 only when countdown, video
                            // and download info are all missing. Any one of them is enough.
                            if (info.getAdType() == 8) {
                                TagInfo countdownInfo = info.getCountdownInfo();
                                VideoInfo videoInfo = info.getVideoInfo();
                                if (countdownInfo == null && videoInfo == null && info.getDownloadInfo() == null) {
                                    VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 28),
                                            StringDecryptor.decryptToString(new byte[]{}, 207));
                                    AdErrorHelper.fillErrorDetails(error, 12);
                                    reportEvent(adInfo, StringDecryptor.decryptToString(new byte[]{}, 132));
                                    continue;
                                }
                            }
                            // Tasks of type 9 decide by sub type. For 44, a missing reward message
                            // is rejected with detail 13, and one present is accepted through the
                            // branch below. For 7, a video action URL is needed. For 45, a video
                            // action URL and a reward message are needed. Any other sub type is
                            // accepted.
                            if (9 == adType) {
                                if (44 == info.getSubType()
                                        && (info.getRewardInfo() == null || TextUtils.isEmpty(info.getRewardInfo().getMessage()))) {
                                    VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 17),
                                            ByteDecoder.decode(new byte[]{}, 234));
                                    AdErrorHelper.fillErrorDetails(error, 13);
                                } else if (7 == info.getSubType()) {
                                    if (info.getVideoConfig() != null && !TextUtils.isEmpty(info.getVideoConfig().getActionUrl())) {
                                        info.setSkipped(extraParams != null);
                                        finalInfos.add(info);
                                        continue;
                                    }
                                    VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 102),
                                            ByteDecoder.decode(new byte[]{}, 163));
                                    AdErrorHelper.fillErrorDetails(error, 14);
                                } else if (45 != info.getSubType()
                                        || (info.getVideoConfig() != null && !TextUtils.isEmpty(info.getVideoConfig().getActionUrl()) && info.getRewardInfo() != null && !TextUtils.isEmpty(info.getRewardInfo().getMessage()))) {
                                    info.setSkipped(extraParams != null);
                                    finalInfos.add(info);
                                    continue;
                                } else {
                                    VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 199),
                                            StringDecryptor.decryptToString(new byte[]{}, 94));
                                    AdErrorHelper.fillErrorDetails(error, 15);
                                }
                            } else if (info.getEndcardInfo() == null && (info.getVideoConfig() == null || TextUtils.isEmpty(info.getVideoConfig().getActionUrl()))) {
                                VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 187),
                                        StringDecryptor.decryptToString(new byte[]{}, 233));
                                AdErrorHelper.fillErrorDetails(error, 16);
                            } else if (info.getVideoConfig() != null || requestType != 2) {
                                info.setSkipped(extraParams != null);
                                finalInfos.add(info);
                                continue;
                            } else if (4 == adType) {
                                if (info.getEndcardInfo() != null) {
                                    info.setSkipped(extraParams != null);
                                    finalInfos.add(info);
                                    continue;
                                }
                                AdErrorHelper.fillErrorDetails(error, 17);
                            } else {
                                AdErrorHelper.fillErrorDetails(error, 18);
                            }
                        }
                        // Reached only by ads rejected in the non-style-one branch without a
                        // continue. Each of them gets one rejection event here.
                        reportEvent(adInfo, ByteDecoder.decode(new byte[]{}, 177));
                    }
                    // No ad passed. The last ad's summary and frequencies are copied onto the
                    // error, and the finally block reports the failure.
                    if (finalInfos.size() == 0) {
                        error.setToken(summary);
                        error.setShowPriority(frequencys);
                        return;
                    }
                    // Only the first accepted ad is checked. Its reward status is enabled when a
                    // given query parameter of its message URI equals the expected value. A
                    // missing parameter gives null, so the status is disabled.
                    AdInfo firstInfo = finalInfos.get(0);
                    if (firstInfo != null) {
                        AdStatus status = firstInfo.getRewardInfo();
                        if (status != null) {
                            boolean isShowDialog = TextUtils.equals(Uri.parse(status.getMessage()).
                                    getQueryParameter(StringDecryptor.decryptToString(new byte[]{}, 174)), StringDecryptor.decryptToString(new byte[]{}, 193));
                            status.enabled = isShowDialog;
                        }
                    }
                } catch (TimeoutException timeoutException) {
                    VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 97),
                            ByteDecoder.decode(new byte[]{}, 206), timeoutException);
                    String timeoutMsg = ByteDecoder.decode(new byte[]{}, 184);
                    error = new AdError(40213, timeoutMsg, positionId, summary, frequencys);
                    ReportDataCollector.getInstance()
                            .addReportData(reportKey, ByteDecoder.decode(new byte[]{}, 7));
                    reportEvent(null, StringDecryptor.decryptToString(new byte[]{}, 94));
                } catch (Exception e) {
                    VADLog.e(ByteDecoder.decode(new byte[]{}, 13), ByteDecoder.decode(new byte[]{}, 7), e);
                    String msg = ByteDecoder.decode(new byte[]{}, 26);
                    error = new AdError(40216, msg, positionId, summary, frequencys);
                    ReportDataCollector.getInstance()
                            .addReportData(reportKey, ByteDecoder.decode(new byte[]{}, 38));
                    reportEvent(null, StringDecryptor.decryptToString(new byte[]{}, 61));
                } finally {
                    // Runs on every path, including the early returns. A non-empty list goes to
                    // onAdLoaded and the error is ignored. Otherwise the current error goes to
                    // onAdFailed.
                    notifyListener(finalInfos, error);
                }
            }
        });
    }

    /**
     * Maps the task's adType to the ad version that validation expects. Types 10 and 2 both map to
     * 2, and every other type maps to itself.
     */
    private int resolveAdType() {
        if (adType == 10) {
            return 2;
        } else if (adType == 2) {
            return 2;
        } else {
            return adType;
        }
    }

    /**
     * Sends one detail event. With null data the interaction type and source are empty strings and
     * the countdown flag is "0". The flag becomes "1" only when the ad's countdown tag value is 1.
     */
    private void reportEvent(AdInfo data, String event) {
        String interactionType = data == null ? "" : String.valueOf(data.getAdType());
        String countdown = String.valueOf(0);
        if (data != null) {
            TagInfo tagInfo = data.getCountdownInfo();
            if (tagInfo != null && 1 == tagInfo.getValue()) {
                countdown = String.valueOf(1);
            }
        }
        String source = data == null ? "" : data.getSource();
        AdReportHelper.reportDetailEvent(requestId, channelId, interactionType, countdown, positionId, source, event, String.valueOf(adCount), String.valueOf(0), String.valueOf(adType));
    }

    /**
     * Overwrites the position id on every ad. A null or empty list is left alone.
     */
    private void bindPositionIdToAds(List<AdInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return;
        }
        for (AdInfo ad : infos) {
            ad.setPositionId(positionId);
        }
    }

    /**
     * Posts the decision to the main thread. A null listener skips the post entirely, and a post
     * with an empty list and a null error calls nothing.
     */
    private void notifyListener(List<AdInfo> infos, AdError err) {
        if (listener == null) {
            return;
        }
        MainThreadPoster.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (infos != null && infos.size() > 0) {
                    listener.onAdLoaded(infos);
                } else if (err != null && !fallbackTriggered) {
                    fallbackTriggered = true;
                    // reportEvent 已在 safelyRun 中调用过，
                    // 这里只负责回调
                    listener.onAdFailed(err);
                }
            }
        });
    }

    /**
     * Returns true when extraParams holds the key tied to the given level: one fixed key each for
     * TYPE_B, TYPE_C and TYPE_D. Any other level, and a null or empty map, returns false.
     */
    private boolean checkRequiredExtra(int level) {
        if (extraParams == null || extraParams.isEmpty()) {
            return false;
        }

        Set<String> keys = extraParams.keySet();
        for (String key : keys) {
            if ((level == ResponseParser.AdConfig.TYPE_B && ByteDecoder.decode(new byte[]{}, 98).equals(key)) ||
                    (level == ResponseParser.AdConfig.TYPE_C && ByteDecoder.decode(new byte[]{}, 205).equals(key)) ||
                    (level == ResponseParser.AdConfig.TYPE_D && ByteDecoder.decode(new byte[]{}, 47).equals(key))) {
                return true;
            }
        }
        return false;
    }
}
