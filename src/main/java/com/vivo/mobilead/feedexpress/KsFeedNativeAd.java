/*
 * Wraps a KsAdSDK feed ad as a native express ad. loadAd builds a KsScene from the numeric
 * position id, optionally attaches a bid response, and requests a feed ad; it keeps the first
 * usable result and reports each outcome through notifyLoadResult and AdReportUtils.
 * createExpressView needs a loaded feedAd. It configures video playback, attaches
 * interactionListener and wraps the SDK view in a KsNativeExpressView. The listener then forwards
 * shows, clicks and dislikes to the caller's UnifiedVivoNativeExpressAdListener.
 */
package com.vivo.mobilead.feedexpress;

import strings.protect.codec.runtime.decoder.SecondaryStringDecryptor;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodes;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.nativeexpress.KsNativeExpressView;
import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.AdLogUtil;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.JsonParamParser;
import com.vivo.mobilead.util.NetworkUtils;

import java.util.List;

public class KsFeedNativeAd extends NativeAdBase {

    private KsFeedAd feedAd;

    public KsFeedNativeAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        // Passing null builds the scene without a bid response.
        loadAd(null);
    }

    @Override
    public void loadWithBid(AdInfo adInfo, long startTime) {
        // A bid load needs the bid payload; without it the load fails at once with code 402130 and
        // loaded is left unchanged.
        if (adInfo == null || adInfo.getBidInfo() == null) {
            notifyLoadResult(new AdErrorBuilder().setMessage(StringDecryptor.decryptToString(new byte[]{}, 81))
                    .setCode(402130).setSuccess(false).setSourceId(ResponseParser.AdConfig.reportValue));
            return;
        }
        try {
            // loaded is set before the request starts, so getPrice and every later report treat
            // this instance as bid-loaded even if the SDK request then fails.
            loaded = true;
            this.adInfo = adInfo;
            // The bid message becomes the scene's bid response inside loadAd(String).
            loadAd(adInfo.getBidInfo().getMessage());
        } catch (Exception e) {
            // Any exception while starting the bid load becomes a failed load result with the same
            // code.
            notifyLoadResult(new AdErrorBuilder().setMessage(SecondaryStringDecryptor.decrypt(new byte[]{}, 157)).setCode(402130)
                    .setSuccess(false).setSourceId(ResponseParser.AdConfig.reportValue));
        }
    }

    @Override
    public void createExpressView() {
        // Without a loaded ad there is nothing to wrap, so expressView keeps whatever value it had
        // before.
        if (feedAd == null) {
            return;
        }
        View feedView = feedAd.getFeedView(context);
        if (feedView == null) {
            return;
        }
        int videoPolicy = adParams.getVideoPolicy();
        boolean autoPlay;
        // policy 0 depends on the network type, policy 1 always starts on mobile data
        if (videoPolicy == 0) {
            // Trace: policy 0 with network type 100 gives autoPlay true, and any other type gives
            // false; policy 1 gives true, and any other policy, such as 2, gives false.
            autoPlay = NetworkUtils.getNetworkType(context) == 100 ? true : false;
        } else {
            autoPlay = videoPolicy == 1 ? true : false;
        }
        // Sound stays off in every case; autoPlay only controls dataFlowAutoStart.
        KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(autoPlay)
                .build();
        feedAd.setVideoPlayConfig(playConfig);
        // The callbacks of this listener are the only route by which clicks and shows reach the
        // caller.
        feedAd.setAdInteractionListener(interactionListener);
        // expressView is assigned last, so onAdClick and onAdShow are not forwarded to the caller
        // until this line has run.
        expressView = new KsNativeExpressView(context, feedView, this);
    }

    @Override
    public int getPrice() {
        // -3003 is returned until loadWithBid has marked the instance as loaded; after that the
        // base class price applies.
        if (!loaded) {
            return -3003;
        }
        return super.getPrice();
    }

    public void loadAd(String bp) {
        // Fails fast with code 402130 when the SDK is unavailable or the context, params or
        // position id are missing; nothing is reported through AdReportUtils in that case.
        if (!JsonParamParser.isKsSdkAvailable() || (null == context) || (adParams == null) || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.reportValue).setCode(402130).setMessage(StringDecryptor.decryptToString(new byte[]{}, 157)).setSuccess(false));
            return;
        }

        try {
            // The position id must be numeric; a NumberFormatException lands in the catch below as
            // a 402130 failure.
            long posId = Long.parseLong(adParams.getPositionId());
            KsScene.Builder builder = new KsScene.Builder(posId);
            // A null or empty bp leaves the scene without a bid response.
            if (!TextUtils.isEmpty(bp)){
                builder.setBidResponseV2(bp);
            }
            // The request is asynchronous: the report after this call runs as soon as the request
            // is issued, and the callbacks deliver the result later.
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(),
                    new KsLoadManager.FeedAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            // The caller gets the code mapped through ErrorCodes.parseErrorCode,
                            // while the report keeps the raw SDK code i.
                            notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.reportValue).setCode(ErrorCodes.parseErrorCode(i)).setMessage(s).setSuccess(false));
                            AdReportUtils.reportAdDisplay(reportInfo.thirdPositionId, reportInfo.positionId,
                                    SecondaryStringDecryptor.decrypt(new byte[]{}, 131),
                                    reportInfo.requestId, 1, 1,
                                    2, i, s, ResponseParser.AdConfig.reportValue, loaded);
                        }

                        @Override
                        public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                            // These defaults describe a failure and change only when the first
                            // list entry is usable.
                            int code = 402130;
                            int status = 2;
                            String message = "";
                            String event;
                            // Only the first ad is checked: a null list, an empty list, a null
                            // first entry or one whose getFeedView returns null all count as no
                            // ad, and later entries are ignored.
                            if (list != null && list.size() > 0 && list.get(0) != null
                                    && list.get(0).getFeedView(context) != null) {
                                feedAd = list.get(0);
                                code = -10000;
                            }
                            // -10000 marks success here; a one-element list with a view reports
                            // status 1 and code -10000, while an empty list reports status 2 and
                            // code 402130.
                            if (code == -10000) {
                                notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.reportValue).setSuccess(true));
                                event = SecondaryStringDecryptor.decrypt(new byte[]{}, 215);
                                status = 1;
                            } else {
                                notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.reportValue).setCode(code)
                                        .setMessage(SecondaryStringDecryptor.decrypt(new byte[]{}, 86)).setSuccess(false));
                                event = SecondaryStringDecryptor.decrypt(new byte[]{}, 228);
                                message = StringDecryptor.decryptToString(new byte[]{}, 45);
                            }
                            AdReportUtils.reportAdDisplay(reportInfo.thirdPositionId, reportInfo.positionId,
                                    event,
                                    reportInfo.requestId, 1, 1,
                                    status, code, message, ResponseParser.AdConfig.reportValue, loaded);
                        }
                    });
            // Reports that the request was issued, whatever its outcome.
            AdReportUtils.reportPlayStatus(reportInfo.thirdPositionId, reportInfo.positionId,
                    SecondaryStringDecryptor.decrypt(new byte[]{}, 39),
                    1, 1,
                    1, ResponseParser.AdConfig.reportValue.intValue(), 1, loaded);
        } catch (Exception e) {
            // Any exception while building the scene or issuing the request ends as a failed load.
            notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.reportValue).setCode(402130)
                    .setMessage(SecondaryStringDecryptor.decrypt(new byte[]{}, 13)).setSuccess(false));
        }
    }
    /**
     * Shared by all feed ad callbacks; it reads listener, expressView, adInfo, reportInfo and
     * startTime from the base class.
     */
    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            // The caller hears of the click only once expressView exists, but the click is
            // reported either way.
            if (null != listener && null != expressView) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            AdReportUtils.reportAdDetail(StringDecryptor.decryptToString(new byte[]{}, 116), String.valueOf(ResponseParser.AdConfig.reportValue),
                    reportInfo.requestId, reportInfo.positionId, reportInfo.thirdPositionId,
                    1, false, loaded);
            // In this class adInfo is assigned only by loadWithBid.
            AdReportUtils.reportAdWithText(adInfo, ApiConstants.AdEventType.CLICK,
                    null, null);
            AdLogUtil.logAdInfo(adInfo);
        }

        @Override
        public void onDislikeClicked() {
            // Unlike the show and click callbacks, this does not require expressView, so onAdClose
            // may receive null.
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }

        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }

        @Override
        public void onAdShow() {
            if (null != listener && null != expressView) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            // duration is measured from the base class startTime; for example, startTime at 1000
            // ms and a show at 3500 ms report 2500.
            long duration = System.currentTimeMillis() - startTime;
            AdReportUtils.reportAdTiming(StringDecryptor.decryptToString(new byte[]{}, 3), String.valueOf(ResponseParser.AdConfig.reportValue),
                    reportInfo.requestId, reportInfo.positionId, reportInfo.thirdPositionId,
                    duration, 1, loaded);
            AdReportUtils.reportAdWithText(adInfo, ApiConstants.AdEventType.SHOW,
                    null, null);
            AdLogUtil.logAdDebug(adInfo);
        }
    };
}
