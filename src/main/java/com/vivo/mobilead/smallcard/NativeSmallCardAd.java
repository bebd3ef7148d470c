/*
 * Loads one small-card ad and turns the shown card's exposure, close and click events into reports
 * and listener calls. loadAdData checks that the current adModel has something to render, collects
 * URLs for the request (a video action URL, or end-card permission and privacy entries plus a
 * download URL) and hands a BiddingRequest, with this object as listener, to the thread pool.
 * onAdReady builds a fresh SmallCardView, wires its listeners, binds it and tells the card
 * listener. On exposure a show report is sent, now or later via ClickReporter under the key
 * loadTime. Close, click and destroy later cancel or mark that same key.
 */
package com.vivo.mobilead.smallcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdPosition;
import com.vivo.ad.model.AdSpec;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.SlotConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.ad.BaseAdLoader;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeShowTracker;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BiddingRequest;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.webbridge.ExposureListener;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.StatHelper;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.util.broadcast.BroadcastData;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.broadcast.ClickUtil;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeSmallCardAd extends BaseAdLoader {
    private VivoNativeSmallCardListener cardListener;
    /**
     * Constructor context, used to build the card and for the click event request; the jump itself
     * uses the inherited context.
     */
    private Context context2;
    private SmallCardCallback callback;
    /**
     * Passed to the card in bindData.
     */
    private AdParams adParams2;
    /**
     * Null until onAdReady runs, and replaced on each later call; the exposure listener and
     * reportShow read it for positions and tagging.
     */
    public SmallCardView card;
    /**
     * Stays 0 until a show whose policy has a nonzero load timeout stamps the current time here.
     * Scheduling, clicks, close and destroy all key ClickReporter on this value.
     */
    private long loadTime;

    /**
     * The checks run in order and the first match decides. A non-empty video content id or a
     * non-empty end-card privacy list is enough. Ad types 2, 5, 6, 12 and type-nine ads need
     * download info with a source, type 8 needs exposure info with a source id, and anything else
     * needs a landing page. For example, a type 8 ad with no video, no privacy entries and an
     * empty source id returns false even if it has a landing page.
     */
    private boolean hasRenderableContent(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        if (adInfo.getVideoConfig() != null && !TextUtils.isEmpty(adInfo.getVideoConfig().getContentId())) {
            return true;
        }
        if (adInfo.getEndcardInfo() != null) {
            if (adInfo.getEndcardInfo().getPrivacyList() != null && !adInfo.getEndcardInfo().getPrivacyList().isEmpty()) {
                return true;
            }
        }
        if (adInfo.getAdType() == 2 || adInfo.getAdType() == 5 || adInfo.getAdType() == 6 || adInfo.getAdType() == 12 || adInfo.isTypeNine()) {
            Article article = adInfo.getDownloadInfo();
            return article != null && !TextUtils.isEmpty(article.getSource());
        }
        if (adInfo.getAdType() == 8) {
            SlotConfig article = adInfo.getExposureInfo();
            return article != null && !TextUtils.isEmpty(article.getSourceId());
        }
        return !TextUtils.isEmpty(adInfo.getLandingPage());
    }

    /**
     * Runs when the card reports exposure: registers the broadcast reporter for this ad, then
     * sends the show report with the card's screen position.
     */
    private ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onExposure() {
            ClickUtil.register(adModel, reporter);
            int clickUpX = 0;
            int clickUpY = 0;
            int rawX = 0;
            int rawY = 0;

            int[] p = StatHelper.getLocationOnScreen(card);
            int[] pRight = StatHelper.getVisibleRightBottom(card);
            // Both arrays need at least two entries; otherwise all four coordinates are reported
            // as 0.
            if(p.length > 1 && pRight.length > 1){
                clickUpX = p[0];
                clickUpY = p[1];
                rawX = pRight[0];
                rawY = pRight[1];
            }
            // The extra info built from the card fills the AdModel argument, and the inherited
            // adModel is passed as the AdInfo.
            reportShow(ViewPropertyUtil.buildAdExtraInfo(card), adModel, clickUpX, clickUpY, rawX, rawY);
            NativeShowTracker.recordShow();

            if (cardListener != null) {
                cardListener.onAdShow();
            }
        }
    };

    /**
     * Does nothing if params, adInfo or its policy is null. One strategy entry is written whose
     * value depends on maxCount being 54. Only in that case, and only with a material config, are
     * show duration and show delay added as decimal strings; a duration of 15 and a delay of 3
     * become "15" and "3".
     */
    public static void putAdExtras(AdInfo adInfo, Map<String, String> params) {
        if (params == null || adInfo == null || adInfo.getPolicy() == null) return;
        boolean isVideoStrategy = adInfo.getMaxCount() == 54;
        params.put(ByteDecoder.decode(new byte[]{}, 179),
                isVideoStrategy ? ByteDecoder.decode(new byte[]{-6}, 203) : ByteDecoder.decode(new byte[]{52}, 4));
        AdPosition materialConfig = adInfo.getPolicy().getMaterialConfig();
        if (isVideoStrategy && materialConfig != null) {
            String videoTime = String.valueOf(materialConfig.getShowDuration());
            params.put(ByteDecoder.decode(new byte[]{}, 63), videoTime);
            String showTime = String.valueOf(materialConfig.getShowDelay());
            params.put(ByteDecoder.decode(new byte[]{}, 57), showTime);
        }
    }

    /**
     * Same shape as putAdExtras, but with its own key and value strings.
     */
    public static void putCardExtras(AdInfo adInfo, Map<String, String> params) {
        if (params == null || adInfo == null || adInfo.getPolicy() == null) return;
        boolean isVideoStrategy = adInfo.getMaxCount() == 54;
        params.put(StringDecryptor.decryptToString(new byte[]{}, 203),
                isVideoStrategy ? StringDecryptor.decryptToString(new byte[]{}, 242) : ByteDecoder.decode(new byte[]{}, 243));
        AdPosition materialConfig = adInfo.getPolicy().getMaterialConfig();
        if (isVideoStrategy && materialConfig != null) {
            String videoTime = String.valueOf(materialConfig.getShowDuration());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 127), videoTime);
            String showTime = String.valueOf(materialConfig.getShowDelay());
            params.put(ByteDecoder.decode(new byte[]{}, 195), showTime);
        }
    }

    /**
     * Has no null guard, so adInfo and params must be non-null or the call throws; it writes one
     * entry chosen by maxCount being 54.
     */
    public static void putAdTypeInfo(AdInfo adInfo, Map<String, String> params) {
        boolean isVideoStrategy = adInfo.getMaxCount() == 54;
        params.put(StringDecryptor.decryptToString(new byte[]{}, 170),
                isVideoStrategy ? ByteDecoder.decode(new byte[]{}, 46) : ByteDecoder.decode(new byte[]{}, 111));
    }

    public NativeSmallCardAd(Context context, AdParams adParams, VivoNativeSmallCardListener cardListener,
                             SmallCardCallback callback) {
        // The context and params also go into this class's own fields because the card and the
        // click handler read those copies.
        super(context, adParams);
        this.context2 = context;
        this.adParams2 = adParams;
        this.cardListener = cardListener;
        this.callback = callback;
    }

    /**
     * Every listener is attached before bindData so that any render result or exposure the binding
     * produces can reach them. cardListener.onAdReady comes last, after binding.
     */
    @Override
    public void onAdReady(AdInfo adInfo) {
        super.onAdReady(adInfo);
        card = new SmallCardView(context2);
        card.setVivoNativeSmallCardListener(cardListener);
        card.setExposureListener(exposureListener);

        final AdInfo adInfo2 = adInfo;
        card.setSmallCardRenderCallback(new SmallCardRenderCallback() {
            @Override
            public void onRenderResult(boolean success) {
                if (callback != null) {
                    if (success) {
                        callback.onRenderSuccess(card, adInfo2);
                    } else {
                        callback.onRenderFailed();
                    }
                }
            }
        });

        card.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings flag is set before reporting, so the close report goes out once per
                // ad however often close is tapped.
                if (adInfo2 != null && adInfo2.getSettings() != null && !adInfo2.getSettings().isCloseReported()) {
                    adInfo2.getSettings().setCloseReported(true);
                    AdReportUtils.reportAdLoad(adInfo2, adParams.getSourceAppend(), getAdTypeName(), -1, -1, 13);
                }
                // Drops any delayed show report scheduled under loadTime.
                ClickReporter.getInstance().cancel(loadTime);
            }
        });

        card.setOnADWidgetItemClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, final AdModel model) {
                // Clicks are ignored when there is no ad or when AdTypeChecker blocks the widget
                // model or the view; nothing is reported then.
                if (adInfo2 == null) {
                    return;
                }
                if (AdTypeChecker.isModelViewBlocked(model, adInfo2) || AdTypeChecker.isViewBlocked(view, adInfo2)) {
                    return;
                }

                // Marks the click against loadTime and registers the broadcast reporter before any
                // jump starts.
                ClickReporter.getInstance().onClicked(loadTime);
                ClickUtil.register(adInfo2, reporter);

                // Builds the click model from the ad, the widget's model, the clicked view and the
                // card; its coordinates and area feed every report below.
                final AdModel adModel = ViewPropertyUtil.fillClickInfo(adInfo2, model, view, card);

                // Stays 0 when isWithinLimit fails, so no jump happens, but the click is still
                // reported.
                int reportJumpResult = 0;
                adInfo2.updateAppStatus();
                adModel.setSourceAppend(adParams.getSourceAppend()).setAdTypeName(getAdTypeName()).setBackUrlInfo(adParams.getBackUrlInfo()).setMode(1).setLoadType(loadType);
                boolean isBlock = !ViewPropertyUtil.isWithinLimit(adInfo2, adModel);
                if (!isBlock) {
                    reportJumpResult = JumpUtil.jump(context, adInfo2, adModel);
                }

                AdEventSender.requestAd(context2, adInfo2, 5, adModel.getArea());
                final AdSpec adSpec = new AdSpec(adInfo2.getNativeAd());
                adSpec.setStartValue(adModel.startValue);
                adSpec.setEndValue(adModel.endValue);
                // The jump result goes into the model before buildReportParams so the reports that
                // follow can carry it.
                adModel.setJumpType(reportJumpResult);
                AdReportUtils.buildReportParams(adInfo2, adModel);
                AdReportUtils.reportWithType(adInfo2, adModel, ResponseParser.ReportConfig.sourceType.intValue());
                AdReportUtils.reportAdWithAction(adInfo2, ApiConstants.AdEventType.CLICK, (int) adModel.downX, (int) adModel.downY, (int) adModel.upX, (int) adModel.upY, adSpec,
                        -999, -999, -999, -999,
                        adParams.getSourceAppend(), adModel.getClickConfig(), adModel.clickExtra);

                if (cardListener != null) {
                    cardListener.onAdClick();
                }
            }
        });

        // Binding runs only after every listener and callback is attached.
        card.bindData(adInfo, adParams2);

        if (cardListener != null) {
            cardListener.onAdReady();
        }
    }

    @Override
    public void onAdFailed(AdError error) {
        super.onAdFailed(error);
        if (callback != null) {
            callback.onRenderFailed();
        }
    }

    @Override
    public boolean loadAdData(long timeout) {
        if (adModel == null) {
            return false;
        }

        AdViewUtils.a(adModel, null);

        if (!hasRenderableContent(adModel)) {
            onAdFailed(new AdError(40219, StringDecryptor.decryptToString(new byte[]{}, 111), traceId, adModel.getToken(), adModel.getFrequencies()));
            return false;
        }

        // With video content only the action URL is added, with no emptiness check. Otherwise
        // non-empty permission entries, then non-empty privacy entries, then a non-empty download
        // URL are added in that order.
        List<String> videoPreloadList = new ArrayList<>();
        if (adModel.getVideoConfig() != null && !TextUtils.isEmpty(adModel.getVideoConfig().getContentId())) {
            String videoUrl = adModel.getVideoConfig().getActionUrl();
            videoPreloadList.add(videoUrl);
        } else {
            AdAppInfo endcard = adModel.getEndcardInfo();
            if (endcard != null) {
                List<String> permissions = endcard.getPermissionList();
                if (permissions != null && !permissions.isEmpty()) {
                    for (String permission : endcard.getPermissionList()) {
                        if (!TextUtils.isEmpty(permission)) {
                            videoPreloadList.add(permission);
                        }
                    }
                }
                List<String> privacies = endcard.getPrivacyList();
                if (privacies != null && !privacies.isEmpty()) {
                    for (String privacy : endcard.getPrivacyList()) {
                        if (!TextUtils.isEmpty(privacy)) {
                            videoPreloadList.add(privacy);
                        }
                    }
                }
            }
            String icon = AdActionUtils.getDownloadUrl(adModel);
            if (!TextUtils.isEmpty(icon)) {
                videoPreloadList.add(icon);
            }
        }

        BiddingRequest request;
        // If nothing was collected, the request uses a fixed 10000 ms timeout and holds the
        // download URL only if it is non-empty.
        if (videoPreloadList.isEmpty()) {
            List<String> picList = new ArrayList<>();
            String picUrl = AdActionUtils.getDownloadUrl(adModel);
            if (!TextUtils.isEmpty(picUrl)) {
                picList.add(picUrl);
            }
            request = BiddingRequest.create().setTimeout(10000L).setAdInfo(adModel).setUrls(picList).setListener(this);
        } else {
             // Otherwise the caller's timeout applies, and strict mode is on only when the ad has
             // no exposure info.
             request = BiddingRequest.create().setAdInfo(adModel).setTimeout(timeout).setUrls(videoPreloadList).setStrictMode(adModel.getExposureInfo() == null).setListener(this);
        }

        ThreadManager.executeOnPool(request);
        return true;
    }

    @Override
    public void onBidLost() {

    }

    @Override
    public void onAdLoadFailed(AdError error) {
        super.onAdLoadFailed(error);
    }

    @Override
    public void destroy() {
        super.destroy();
        ThreadManager.executeAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ClickUtil.unregister(adModel);
                ClickReporter.getInstance().cancel(loadTime);
            }
        });
    }

    /**
     * Broadcasts are passed to ClickUtil only when the inherited context is an Activity; otherwise
     * they are ignored.
     */
    private final BroadcastListener reporter = new BroadcastListener() {
        @Override
        public void onBroadcast(BroadcastData broadcastData) {
            if (context instanceof Activity) {
                ClickUtil.handleBroadcast(broadcastData, adModel, (Activity) context);
            }
        }
    };

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getAdTypeName() {
        return StringDecryptor.decryptToString(new byte[]{}, 123);
    }

    /**
     * Inside, adModel means the parameter and this.adModel means the field. reportAdEvent2 and the
     * SHOW-type report always go out at once. With a nonzero load timeout in the policy, the event
     * and position reports are handed to ClickReporter with the card and the field's policy, and
     * the current time is stamped first. Otherwise those two reports are sent straight away.
     */
    private void reportShow(final AdModel adModel, final AdInfo adInfo, final int clickUpX, final int clickUpY, final int rawX, final int rawY) {
        AdConfig policy = adInfo.getPolicy();
        AdReportUtils.reportAdEvent2(adModel, adInfo, clickUpX, clickUpY, rawX, rawY, getAdTypeName(), adParams.getSourceAppend(), 1);
        if (policy != null && policy.getLoadTimeout() != 0) {
            loadTime = System.currentTimeMillis();

            // The card carries the same timestamp as a tag, and the shown and start times on both
            // models match it.
            card.setTag(538120228, loadTime);
            this.adModel.setShownTime(loadTime);
            this.adModel.setStartTime(loadTime);
            adInfo.setStartTime(loadTime);
            ClickReporter.getInstance().schedule(card, this.adModel.getPolicy(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtils.reportAdEvent(adModel, adInfo, clickUpX, clickUpY, rawX, rawY, getAdTypeName(), adParams.getSourceAppend(), 1);
                    AdReportUtils.reportAdPosition(adInfo, ApiConstants.AdEventType.SHOW, -999, -999, -999, -999, clickUpX, clickUpY, rawX, rawY, adParams.getSourceAppend(), null, adModel == null ? null : adModel.clickExtra);
                }
            }, adInfo);
        } else {
            AdReportUtils.reportAdEvent(adModel, adInfo, clickUpX, clickUpY, rawX, rawY, getAdTypeName(), adParams.getSourceAppend(), 1);
            AdReportUtils.reportAdPosition(adInfo, ApiConstants.AdEventType.SHOW, -999, -999, -999, -999, clickUpX, clickUpY, rawX, rawY, adParams.getSourceAppend(), null, adModel == null ? null : adModel.clickExtra);
        }
        AdReportUtils.reportWithType(adInfo, adModel, ResponseParser.ReportConfig.SHOW_TYPE.intValue());
    }
}
