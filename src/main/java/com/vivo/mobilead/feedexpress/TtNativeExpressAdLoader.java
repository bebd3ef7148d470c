/*
 * Loads one native express ad through the openadsdk TTAdNative client and adapts it to the unified
 * express-ad listener. A load starts in loadAd or loadWithBid, which may add a bid token to the
 * slot. The first returned ad is kept in ttExpressAd, wired to interactionListener and the dislike
 * callback, and then rendered. notifyLoadResult hears the outcome when loading fails or when
 * rendering succeeds or fails. createExpressView wraps ttExpressAd, so it needs a successful load
 * first; clicks, shows and closes are then forwarded to the listener with that view and reported.
 */
package com.vivo.mobilead.feedexpress;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodes;
import com.vivo.mobilead.unified.base.view.banner.BannerExpressView;
import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.AdLogUtil;
import com.vivo.mobilead.util.AdReportInfo;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ParamUtil;

import java.util.List;

public class TtNativeExpressAdLoader extends NativeAdBase {
    /**
     * The ad from the last successful load. It stays null until onNativeExpressAdLoad receives a
     * usable list, and it is read by createExpressView, render failure and dislike binding.
     */
    private TTNativeExpressAd ttExpressAd;

    public TtNativeExpressAdLoader(Context context, AdParams adParams) {
        super(context, adParams);

    }

    /**
     * A plain load with no bid token, so withBid is never applied to the slot.
     */
    @Override
    public void loadAd() {
        loadAd(null);
    }

    /**
     * 使用bid信息加载广告
     * @param adInfo 广告对象
     */
    @Override
    public void loadWithBid(AdInfo adInfo, long bidPrice) {
        // A bid load needs both the ad info and its bid info; otherwise it fails at once with code
        // 402114 and no request is made.
        if (adInfo != null && adInfo.getBidInfo() != null) {
            try {
                // Setting loaded before the request makes getPrice return the parent price, and
                // the flag is passed to every report sent from this load.
                this.loaded = true;
                this.adInfo = adInfo;
                loadAd(adInfo.getBidInfo().getMessage());
            } catch (Exception e) {
                // Any exception while starting the bid load becomes the same 402114 failure.
                notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.configId)
                        .setMessage(ByteDecoder.decryptToString(new byte[]{}, 93)).setCode(402114).setSuccess(false));
            }
        } else {
            notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.configId)
                    .setMessage(StringDecryptor.decryptToString(new byte[]{}, 53)).setCode(402114).setSuccess(false));
        }
    }

    /**
     * Must follow a successful load, since the view is built around ttExpressAd and the request
     * and position ids in reportInfo.
     */
    @Override
    public void createExpressView() {
        // 使用穿山甲广告创建展示view
        expressView = new BannerExpressView(context, ttExpressAd, reportInfo.requestId, reportInfo.positionId,
                reportInfo.thirdPositionId, this);
    }

    /**
     * Shared by every ad this loader receives. Events reach listener only when both listener and
     * expressView exist, so events before createExpressView are still reported but not forwarded.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }

            // 统计上报点击
            AdReportUtils.reportAdDetail(StringDecryptor.decryptToString(new byte[]{}, 151), String.valueOf(ResponseParser.AdConfig.configId), reportInfo.requestId, reportInfo.positionId,
                    reportInfo.thirdPositionId, 1, false, loaded);
            // Click reporting and logging run even when no listener or view is set.
            AdReportUtils.reportAdWithText(adInfo, ApiConstants.AdEventType.CLICK, null, null);
            AdLogUtil.logAdInfo(adInfo);
        }

        // Show time is the gap from the parent's startTime to this callback, reported alongside
        // the show event.
        @Override
        public void onAdShow(View view, int type) {
            if (listener != null && expressView != null) {
                // 回调曝光
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }

            // 统计时长
            long adShowViewTimestamp = System.currentTimeMillis() - startTime;
            //上报曝光耗时
            AdReportUtils.reportAdTiming(ByteDecoder.decryptToString(new byte[]{}, 209), String.valueOf(ResponseParser.AdConfig.configId), reportInfo.requestId, reportInfo.positionId,
                    reportInfo.thirdPositionId, adShowViewTimestamp, 1, loaded);

            // 统计上报曝光
            AdReportUtils.reportAdWithText(adInfo, ApiConstants.AdEventType.SHOW, null, null);
            AdLogUtil.logAdDebug(adInfo);
        }

        // A render failure ends the load: the mapped code goes to notifyLoadResult, the ad is
        // destroyed, and the raw library code and message go to the display report.
        @Override
        public void onRenderFail(View view, String msg, int code) {
            notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.configId)
                    .setCode(ErrorCodes.parseAdCode(code)).setMessage(msg).setSuccess(false));
            if (ttExpressAd != null) {
                ttExpressAd.destroy();
            }
            AdReportUtils.reportAdDisplay(reportInfo.thirdPositionId, reportInfo.positionId, ByteDecoder.decryptToString(new byte[]{}, 173), reportInfo.requestId, 1, 1, 2, code, msg, ResponseParser.AdConfig.configId, loaded);
        }

        // Load success is signalled here rather than on load, because the ad is usable only once
        // rendered; -10000 and an empty message fill the error fields of the display report.
        @Override
        public void onRenderSuccess(View view, float width, float height) {
            notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.configId).setSuccess(true));
            AdReportUtils.reportAdDisplay(reportInfo.thirdPositionId, reportInfo.positionId, StringDecryptor.decryptToString(new byte[]{}, 113), reportInfo.requestId, 1, 1, 1, -10000, "", ResponseParser.AdConfig.configId, loaded);
        }

        // A close raised by the ad itself is forwarded the same way as a dislike selection.
        @Override
        public void onAdDismiss() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }
    };

    /**
     * Dislike binding needs an Activity; when context does not resolve to one, or there is no ad,
     * nothing is bound.
     */
    private void bindDislikeCallback(TTNativeExpressAd mTTAd) {
        Activity activity = ActivityUtil.getActivity(context);
        if (mTTAd == null || activity == null) {
            return;
        }
        mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String reason, boolean enforce) {
                // Choosing a dislike reason closes the ad for the listener; cancel and show need
                // no action.
                if (listener != null) {
                    ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * Builds a one-ad slot, adds the bid token when given, and starts the load, whose outcome
     * arrives in the listener below.
     */
    public void loadAd(String bidToken) {
        // Without SDK initialization, a context, params or a non-empty position id, the load fails
        // with 402114 before any request.
        if (ParamUtil.isInitialized() == false || context == null || adParams == null
                || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.configId)
                    .setCode(402114)
                    .setMessage(StringDecryptor.decryptToString(new byte[]{}, 144)).setSuccess(false));
            return;
        }
        // Policy 0 autoplays only when the network type is 100, policy 1 always autoplays, and any
        // other value, such as 2, never does.
        int videoPolicy = adParams.getVideoPolicy();
        boolean autoPlay = false;
        if (videoPolicy == 0) {
            // 策略0时按网络类型决定是否自动播放
            autoPlay = NetworkUtils.getNetworkType(context) == 100;
        } else {
            autoPlay =
                    videoPolicy == 1;
        }
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setIsAutoPlay(autoPlay)
                .setAdCount(1);

        // 注入bid信息
        if (!TextUtils.isEmpty(bidToken)) {
            // A null or empty token leaves this a normal, non-bid request.
            adSlotBuilder.withBid(bidToken);
        }

        // Width is converted from dp to px; 0 or less, such as an unset width, skips the accepted
        // size and leaves sizing to the library. Height is passed as 0.
        int width = dpToPx(context, adParams.getNativeExpressWidth());
        if(width > 0) {
            // 设置广告宽度
            adSlotBuilder.setExpressViewAcceptedSize(width, 0);
        }

        // 构造广告参数
        AdSlot adSlot = adSlotBuilder.build();

        // 请求广告
        TTAdNative ttAdNative = ParamUtil.getAdManager().createAdNative(context);
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad is used, matching the ad count of 1; a null list, an empty
                // list or a null first entry counts as a 402114 load failure.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    ttExpressAd = list.get(0);
                    // Listeners are attached before render so the render result reaches
                    // onRenderSuccess or onRenderFail.
                    ttExpressAd.setExpressInteractionListener(interactionListener);

                    // 绑定不喜欢回调
                    bindDislikeCallback(ttExpressAd);
                    // 渲染广告view，渲染结果回调在后续信息流广告渲染成功/失败中
                    ttExpressAd.render();
                } else {
                    notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.configId).setCode(402114)
                            .setMessage(StringDecryptor.decryptToString(new byte[]{}, 180)).setSuccess(false));
                    AdReportUtils.reportAdDisplay(reportInfo.thirdPositionId, reportInfo.positionId, ByteDecoder.decryptToString(new byte[]{}, 124), reportInfo.requestId, 1, 1, 2, 402114, StringDecryptor.decryptToString(new byte[]{}, 241), ResponseParser.AdConfig.configId, loaded);
                }
            }

            @Override
            public void onError(int i, String s) {
                // The caller gets the code mapped by ErrorCodes.parseAdCode, while the report
                // keeps the raw code and message.
                notifyLoadResult(new AdErrorBuilder().setSourceId(ResponseParser.AdConfig.configId).setCode(ErrorCodes.parseAdCode(i))
                        .setMessage(s).setSuccess(false));
                AdReportUtils.reportAdDisplay(reportInfo.thirdPositionId, reportInfo.positionId, ByteDecoder.decryptToString(new byte[]{}, 183), reportInfo.requestId, 1, 1, 2, i, s, ResponseParser.AdConfig.configId, loaded);
            }
        });

        // Sent once for each request that passes the checks, whatever the load's outcome.
        AdReportUtils.reportPlayStatus(reportInfo.thirdPositionId, reportInfo.positionId, StringDecryptor.decryptToString(new byte[]{}, 47), 1, 1, 1, ResponseParser.AdConfig.configId, 1, loaded);
    }

    @Override
    public int getPrice() {
        // With loaded false, as after a plain loadAd, getPrice returns -3001 instead of the parent
        // price.
        if (!loaded) {
            // 未bid广告，不使用父类价格
            return -3001;

        }
        return super.getPrice();
    }
}
