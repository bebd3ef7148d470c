/*
 * Loads a single native express ad through the NativeExpressAD class and turns its callbacks into
 * load results, listener events and reports for the NativeAdBase caller. loadWithBid stores the
 * bid AdInfo, sets loaded and passes the bid's message into loadAd(String), while loadAd() passes
 * null for a plain request. The SDK listener keeps the first returned view in nativeExpressView
 * and renders it, and only render success reports a successful load. createExpressView then wraps
 * that stored view in a NativeAdRenderer as expressView, and exposure, click and close events
 * reach the caller's listener only once expressView exists.
 */
package com.vivo.mobilead.feedexpress;

import app.crypto.strings.StringDecryptor;
import protect.strings.runtime.codec.decrypt.TextDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodes;
import com.vivo.mobilead.unified.base.banner.NativeAdRenderer;
import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.AdLogUtil;
import com.vivo.mobilead.util.AdReportUtils;

import java.util.List;

public class NativeExpressAdLoader extends NativeAdBase {
    /**
     * Set from the first view in onADLoaded; createExpressView wraps nothing while it is still
     * null.
     */
    private NativeExpressADView nativeExpressView;
    /**
     * Receives every SDK callback for this loader; it reads reportInfo, adInfo, loaded, listener
     * and expressView from the enclosing instance at call time, so those must be set before the
     * SDK calls back.
     */
    private NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            int code;
            String msg = "";
            // A null error still yields a failure, with code -1 and an empty message, before
            // ErrorCodes.parseCode maps the code.
            if (adError != null) {
                code = adError.getErrorCode();
                msg = adError.getErrorMsg();
            } else {
                code = -1;
            }
            NativeExpressAdLoader.this
                    .notifyLoadResult(new AdErrorBuilder()
                            .setMessage(msg)
                            .setCode(ErrorCodes.parseCode(code))
                            .setSuccess(false).setSourceId(ResponseParser.AdConfig.configValue));
            // This failure report passes 2 where the report in onRenderSuccess passes 1, along
            // with the raw SDK code and message.
            AdReportUtils.reportAdDisplay(reportInfo.thirdPositionId,
                    reportInfo.positionId,
                    TextDecryptor.decryptToString(new byte[]{}, 112),
                    reportInfo.requestId, 1, 1, 2, code, msg, ResponseParser.AdConfig.configValue,
                    loaded);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // Only the first view is used; a null or empty list, or a null first entry, is
            // reported as a failure with the fixed code 402116.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                nativeExpressView = list.get(0);
                // For a bid load, loadWithBid sets adInfo before calling loadAd, so this value
                // reaches the view before render.
                if (adInfo != null) {
                    nativeExpressView.setBidECPM(adInfo.getSize());
                }
                // Loading alone is not reported as success; the result waits for onRenderSuccess
                // or onRenderFail.
                nativeExpressView.render();

            } else {
                NativeExpressAdLoader.this
                        .notifyLoadResult(new AdErrorBuilder()
                                .setMessage(StringDecryptor.decryptToString(new byte[]{}, 96))
                                .setCode(402116)
                                .setSuccess(false).setSourceId(ResponseParser.AdConfig.configValue));
                AdReportUtils.reportAdDisplay(reportInfo.thirdPositionId,
                        reportInfo.positionId,
                        StringDecryptor.decryptToString(new byte[]{}, 248),
                        reportInfo.requestId, 1, 1, 2, 402116,
                        StringDecryptor.decryptToString(new byte[]{}, 213), ResponseParser.AdConfig.configValue,
                        loaded);
            }
        }


        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            // The only success path for a load: setSuccess(true) carries no code or message, and
            // the report uses -10000 with an empty message.
            NativeExpressAdLoader.this.notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.configValue).setSuccess(true));
            AdReportUtils.reportAdDisplay(reportInfo.thirdPositionId,
                    reportInfo.positionId,
                    StringDecryptor.decryptToString(new byte[]{}, 15), reportInfo.requestId, 1, 1, 1, -10000,
                    "", ResponseParser.AdConfig.configValue, loaded);
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            NativeExpressAdLoader.this
                    .notifyLoadResult(new AdErrorBuilder()
                            .setMessage(TextDecryptor.decryptToString(new byte[]{}, 203))
                            .setCode(402116)
                            .setSuccess(false).setSourceId(ResponseParser.AdConfig.configValue));
            // A null argument is skipped; otherwise the view that failed to render is destroyed
            // after the failure has been reported.
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            AdReportUtils.reportAdDisplay(reportInfo.thirdPositionId,
                    reportInfo.positionId,
                    StringDecryptor.decryptToString(new byte[]{}, 22),
                    reportInfo.requestId, 1, 1, 2, 402116,
                    TextDecryptor.decryptToString(new byte[]{}, 78), ResponseParser.AdConfig.configValue,
                    loaded);
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // Both checks are needed: listener may be unset, and expressView stays null until
            // createExpressView has run on a loaded view. The cast assumes the caller registered a
            // UnifiedVivoNativeExpressAdListener.
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            // Despite its name this is a duration: with startTime 1000 and a current time of 1450
            // it is 450 ms.
            long endTime = System.currentTimeMillis() - startTime;
            AdReportUtils.reportAdTiming(TextDecryptor.decryptToString(new byte[]{}, 32),
                    String.valueOf(ResponseParser.AdConfig.configValue),
                    reportInfo.requestId, reportInfo.positionId, reportInfo.thirdPositionId,
                    endTime, 1, loaded);
            AdReportUtils.reportAdWithText(adInfo, ApiConstants.AdEventType.EXPOSURE, null, null);
            AdLogUtil.logAdDebug(adInfo);
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            // Same guard as in onADExposure; a click before createExpressView reaches only the
            // reports.
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            AdReportUtils.reportAdDetail(TextDecryptor.decryptToString(new byte[]{}, 210),
                    String.valueOf(ResponseParser.AdConfig.configValue),
                    reportInfo.requestId, reportInfo.positionId, reportInfo.thirdPositionId, 1,
                    false, loaded);
            AdReportUtils.reportAdWithText(adInfo, ApiConstants.AdEventType.CLICK, null, null);
            AdLogUtil.logAdInfo(adInfo);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            // Close is only forwarded; unlike exposure and click it sends no report.
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }
    };


    public NativeExpressAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void createExpressView() {
        // Does nothing until onADLoaded has stored a view, so it must be called after a successful
        // load.
        if (nativeExpressView != null) {
            expressView = new NativeAdRenderer(context, nativeExpressView,
                    reportInfo.requestId, reportInfo.positionId, reportInfo.thirdPositionId,
                    this);
        }
    }

    public void loadAd(String adm) {
        // A missing context or params, or an empty position id, fails at once with 402116, before
        // any SDK object is built or any report is sent.
        if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            NativeExpressAdLoader.this
                    .notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.configValue).setCode(402116)
                            .setMessage(StringDecryptor.decryptToString(new byte[]{}, 108)).setSuccess(false));
            return;
        }
        // A configured width of 0 or less keeps FULL_WIDTH, and any positive pixel width replaces
        // it; height is AUTO_HEIGHT in both cases.
        int width = dpToPx(context, adParams.getNativeExpressWidth());
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (width > 0) {
            adSize = new ADSize(width, ADSize.AUTO_HEIGHT);
        }
        NativeExpressAD ad = null;
        // A non-empty adm means the ad was already won through bidding
        if (!TextUtils.isEmpty(adm)) {
            ad = new NativeExpressAD(context, adSize,
                    adParams.getPositionId(), adListener, adm);
        } else {
            ad = new NativeExpressAD(context, adSize,
                    adParams.getPositionId(), adListener);
        }
        VideoOption.Builder videoOption = new VideoOption.Builder();
        videoOption.setEnableUserControl(true)
                .setAutoPlayPolicy(adParams.getVideoPolicy())
                .setAutoPlayMuted(true);
        ad.setVideoOption(videoOption.build());
        // Requests one ad, which matches onADLoaded using only the first view; the results arrive
        // through adListener.
        ad.loadAD(1);
        // Sent right after the request is issued and before any callback, so it records the
        // attempt rather than its outcome.
        AdReportUtils.reportPlayStatus(reportInfo.thirdPositionId, reportInfo.positionId,
                StringDecryptor.decryptToString(new byte[]{}, 12), 1,
                1, 1, ResponseParser.AdConfig.configValue, 1, loaded);
    }

    @Override
    public void loadWithBid(AdInfo adInfo, long timeOut) {
        // A bid without BidInfo cannot supply the adm string, so it fails with 402116 and leaves
        // loaded and adInfo untouched.
        if (adInfo == null || adInfo.getBidInfo() == null) {
            NativeExpressAdLoader.this
                    .notifyLoadResult(new AdErrorBuilder()
                            .setMessage(StringDecryptor.decryptToString(new byte[]{}, 141))
                            .setCode(402116)
                            .setSuccess(false).setSourceId(ResponseParser.AdConfig.configValue));
            return;
        }
        // Exceptions thrown while building or starting the SDK request become a failed load result
        // instead of reaching the caller.
        try {
            // loaded and adInfo are set before loadAd so that getPrice and the SDK callbacks see
            // the bid.
            loaded = true;
            this.adInfo = adInfo;
            loadAd(adInfo.getBidInfo().getMessage());
        } catch (Exception e) {
            NativeExpressAdLoader.this
                    .notifyLoadResult(new AdErrorBuilder()
                            .setMessage(StringDecryptor.decryptToString(new byte[]{}, 161))
                            .setCode(402116)
                            .setSuccess(false).setSourceId(ResponseParser.AdConfig.configValue));
        }
    }

    @Override
    public void loadAd() {
        // A null adm takes the constructor without adm in loadAd(String).
        loadAd((String) null);
    }

    @Override
    public int getPrice() {
        // Unless loaded is true, the fixed value -3002 is returned instead of the base price.
        if (!loaded) {
            return -3002;
        }
        return super.getPrice();
    }

}
