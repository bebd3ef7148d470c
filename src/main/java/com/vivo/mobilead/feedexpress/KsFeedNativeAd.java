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
import com.vivo.mobilead.constant.Constants;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.ErrorCodeConverter;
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
    public void load() {
        loadAd(null);
    }

    @Override
    public void loadBidding(AdInfo adInfo, long startTime) {
        if (adInfo == null || adInfo.getBidInfo() == null) {
            notifyLoadResult(new AdErrorBuilder().setErrorMsg(StringDecryptor.decryptToString(new byte[]{}, 81))
                    .setErrorCode(402130).setSuccess(false).setPlatform(Constants.PlatformId.KUAISHOU));
            return;
        }
        try {
            adValid = true;
            this.adInfo = adInfo;
            loadAd(adInfo.getBidInfo().getBidResponse());
        } catch (Exception e) {
            notifyLoadResult(new AdErrorBuilder().setErrorMsg(SecondaryStringDecryptor.decrypt(new byte[]{}, 157)).setErrorCode(402130)
                    .setSuccess(false).setPlatform(Constants.PlatformId.KUAISHOU));
        }
    }

    @Override
    public void prepareExpressView() {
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
            autoPlay = NetworkUtils.getNetworkType(context) == 100 ? true : false;
        } else {
            autoPlay = videoPolicy == 1 ? true : false;
        }
        KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(autoPlay)
                .build();
        feedAd.setVideoPlayConfig(playConfig);
        feedAd.setAdInteractionListener(interactionListener);
        expressView = new KsNativeExpressView(context, feedView, this);
    }

    @Override
    public int getPrice() {
        if (!adValid) {
            return -3003;
        }
        return super.getPrice();
    }

    public void loadAd(String bp) {
        if (!JsonParamParser.isKsSdkAvailable() || (null == context) || (adParams == null) || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new AdErrorBuilder().setPlatform(Constants.PlatformId.KUAISHOU).setErrorCode(402130).setErrorMsg(StringDecryptor.decryptToString(new byte[]{}, 157)).setSuccess(false));
            return;
        }

        try {
            long posId = Long.parseLong(adParams.getPositionId());
            KsScene.Builder builder = new KsScene.Builder(posId);
            if (!TextUtils.isEmpty(bp)){
                builder.setBidResponseV2(bp);
            }
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(),
                    new KsLoadManager.FeedAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            notifyLoadResult(new AdErrorBuilder().setPlatform(Constants.PlatformId.KUAISHOU).setErrorCode(ErrorCodeConverter.ErrorCodes.fromKsErrorCode(i)).setErrorMsg(s).setSuccess(false));
                            AdReportUtils.reportThirdPartyLoadResult(reportInfo.thirdPositionId, reportInfo.positionId,
                                    SecondaryStringDecryptor.decrypt(new byte[]{}, 131),
                                    reportInfo.requestId, 1, 1,
                                    2, i, s, Constants.PlatformId.KUAISHOU, adValid);
                        }

                        @Override
                        public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                            int code = 402130;
                            int status = 2;
                            String message = "";
                            String event;
                            if (list != null && list.size() > 0 && list.get(0) != null
                                    && list.get(0).getFeedView(context) != null) {
                                feedAd = list.get(0);
                                code = -10000;
                            }
                            if (code == -10000) {
                                notifyLoadResult(new AdErrorBuilder().setPlatform(Constants.PlatformId.KUAISHOU).setSuccess(true));
                                event = SecondaryStringDecryptor.decrypt(new byte[]{}, 215);
                                status = 1;
                            } else {
                                notifyLoadResult(new AdErrorBuilder().setPlatform(Constants.PlatformId.KUAISHOU).setErrorCode(code)
                                        .setErrorMsg(SecondaryStringDecryptor.decrypt(new byte[]{}, 86)).setSuccess(false));
                                event = SecondaryStringDecryptor.decrypt(new byte[]{}, 228);
                                message = StringDecryptor.decryptToString(new byte[]{}, 45);
                            }
                            AdReportUtils.reportThirdPartyLoadResult(reportInfo.thirdPositionId, reportInfo.positionId,
                                    event,
                                    reportInfo.requestId, 1, 1,
                                    status, code, message, Constants.PlatformId.KUAISHOU, adValid);
                        }
                    });
            AdReportUtils.reportThirdPartyRequest(reportInfo.thirdPositionId, reportInfo.positionId,
                    SecondaryStringDecryptor.decrypt(new byte[]{}, 39),
                    1, 1,
                    1, Constants.PlatformId.KUAISHOU.intValue(), 1, adValid);
        } catch (Exception e) {
            notifyLoadResult(new AdErrorBuilder().setPlatform(Constants.PlatformId.KUAISHOU).setErrorCode(402130)
                    .setErrorMsg(SecondaryStringDecryptor.decrypt(new byte[]{}, 13)).setSuccess(false));
        }
    }
    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (null != listener && null != expressView) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            AdReportUtils.reportThirdPartyClick(StringDecryptor.decryptToString(new byte[]{}, 116), String.valueOf(Constants.PlatformId.KUAISHOU),
                    reportInfo.requestId, reportInfo.positionId, reportInfo.thirdPositionId,
                    1, false, adValid);
            AdReportUtils.reportAdStatus(adInfo, ApiConstants.AdEventType.CLICK,
                    null, null);
            AdLogUtil.logAdInfo(adInfo);
        }

        @Override
        public void onDislikeClicked() {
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
            long duration = System.currentTimeMillis() - startTime;
            AdReportUtils.reportThirdPartyShow(StringDecryptor.decryptToString(new byte[]{}, 3), String.valueOf(Constants.PlatformId.KUAISHOU),
                    reportInfo.requestId, reportInfo.positionId, reportInfo.thirdPositionId,
                    duration, 1, adValid);
            AdReportUtils.reportAdStatus(adInfo, ApiConstants.AdEventType.SHOW,
                    null, null);
            AdLogUtil.logAdDebug(adInfo);
        }
    };
}
