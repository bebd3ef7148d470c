/*
 * Hosts a rewarded video ad card: bindCardAd loads the rendered page into videoView through the
 * ZkViewSDK singleton and lays an EndCardView control layer over it. After a successful load, a
 * one-second timer on the main-thread handler counts played seconds, grants the reward once the
 * policy threshold is reached, and shows the close button once the video length has passed. Clicks
 * on the page, the corner widget or the retain dialog all report the click, tell the reward
 * listener and jump to the ad target. The first pre-draw while the view is visible reports the
 * exposure, and close paths report and finish the hosting activity.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.TagInfo;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.dialog.ComplianceView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.NativeUtils;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.unified.base.widget.AppIconView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.webbridge.RetainClickListener;
import com.vivo.mobilead.unified.base.webbridge.VideoPlayListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.broadcast.BroadcastData;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.broadcast.ClickUtil;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ComplianceView so the hosting component can read the card, button and close geometry
 * as JSON, and can pause, resume and mute the video.
 */
public class RewardVideoView extends BaseAdCardView implements ComplianceView {

    // region 依赖资源
    private View videoView;
    // endregion

    // region UI 组件
    private AppIconView buttonView;
    /**
     * Created in bindCardAd only when an ad is given, so every method that touches it assumes
     * bindCardAd has already run with a non-null ad.
     */
    private EndCardView controlView;
    // endregion

    // region 事件监听器
    private Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedVivoRewardVideoAdListener rewardVideoListener;
    private MediaListener mediaListener;
    /**
     * Key of the delayed exposure report; it stays 0 until onShowReport stores the exposure
     * timestamp, and cancel is called with it on click-free close and on destroy.
     */
    private long dspLongKey = 0L;

    /**
     * Runs once a second. For example, with rewardSeconds 15, ticks 1 to 14 update the countdown
     * and tick 15 fires onRewardVerify and then releases the handler, so the repost at the end of
     * that tick is skipped and ticking stops.
     */
    private SafeRunnable timerTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            playedSeconds++;
            // The rewardGranted check keeps onRewardVerify to a single call even if a
            // retain-dialog click already granted the reward.
            if (playedSeconds >= rewardSeconds && !rewardGranted) { //已获得可获奖励的时长
                rewardGranted = true;
                if (rewardVideoListener != null) {
                    rewardVideoListener.onRewardVerify();
                }
                controlView.markRewarded();
                // Stops the timer as soon as the reward is earned; handler is null from here on,
                // so the postDelayed below does nothing for this tick.
                releaseHandler();
            } else {
                // Reached when the threshold is not yet met or the reward came from a click; in
                // the second case the control layer keeps the rewarded state instead of a
                // countdown.
                if (rewardGranted) {
                    controlView.markRewarded();
                } else {
                    controlView.updateCountdown(rewardSeconds, playedSeconds);
                }
            }

            // The close button depends on the total video seconds from the policy, separately from
            // the reward threshold, and is only checked on ticks that still run.
            if (playedSeconds >= videoDuration) {
                controlView.showCloseButton();
            }

            // Reschedules itself, which makes the task a self-repeating timer for as long as the
            // handler exists.
            if (handler != null) {
                handler.postDelayed(timerTask, 1000);
            }
        }
    };

    /**
     * Callbacks from the ZkViewSDK page; only the click, load success and load failure callbacks
     * have bodies, and the playback and scene callbacks are empty.
     */
    private final ZkViewSDK.ZkViewListener loadCallback = new ZkViewSDK.ZkViewListener() {
        @Override
        public void preLoadInfo(Map map, Map map1) {
        }

        @Override
        public void onVideoStart(Map map, String s, int i, int i1, Map map2) {
        }

        @Override
        public void onVideoProgress(Map map, String s, int i, int i1, int i2, Map map1) {
        }

        @Override
        public void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map map1) {
        }

        @Override
        public void onVideoPause(Map map, String s, int i, int i1, int i2, Map map1) {
        }

        @Override
        public void doAction(Map map, String s, ZkViewSDK.ZkElement element, String s1, int i, Map map2) {
        }

        // Handles a click inside the rendered page by building a fresh AdModel with area 6 and
        // action type 1. This differs from the widget click's area 5 and action type 2, and from
        // the retain-dialog click's area 4.
        @Override
        public void doAdClick(Map map, String s, ZkViewSDK.ZkElement element, int i, String s1, int i1, Map map2) {
            try {
                // Registers actionListener for this ad before jumping, so broadcasts sent after
                // the jump are routed to ClickUtil.handleBroadcast.
                ClickUtil.register(adInfo, actionListener);
                AdModel clickModule = new AdModel();
                clickModule.setPosId(sourceId);
                clickModule.setMediaType(adInfo.getMediaType());
                clickModule.setBackUrlInfo(backUrlInfo);
                clickModule.setPosition(mediaType);
                clickModule.setAdType(adStyle);
                clickModule.setButtonClicked(false);
                adInfo.onClicked();
                clickModule.setArea(6);
                clickModule.setActionType(1);
                clickModule.setDownX(downX);
                clickModule.setDownY(downY);
                clickModule.setUpX(upX);
                clickModule.setUpY(upY);
                // Must run before the jump so the click is reported while adInfo and the touch
                // coordinates are still current.
                reportClickEvent(clickModule);

                if (rewardVideoListener != null) {
                    rewardVideoListener.onAdClick();
                }
                JumpUtil.jump(getContext(), adInfo, clickModule);
                // Clears the stored touch coordinates so the next click does not reuse this one's
                // values.
                resetTouchPosition();
            } catch (Exception e) {

            }
        }

        @Override
        public void doOtherAction(Map map, String s, ZkViewSDK.ZkElement element, int i, Map map2) {
        }

        @Override
        public void onSceneExpose(Map map, String s, String s1, int i, Map map1) {
        }

        // Resets the countdown to the full reward time with zero seconds played and starts the
        // timer. Removing pending callbacks first prevents two timer chains from ticking at once.
        @Override
        public void onLoadSuccess(Map map, String s, int i, Map map1) {
            controlView.updateCountdown(rewardSeconds, 0);

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(timerTask, 1000);
            }
            AdReportUtils.reportAdShow(adInfo, ByteDecoder.decode(new byte[]{}, 75), adInfo.getPositionId(),
                    StringDecryptor.decryptToString(new byte[]{}, 193), 1, 0);
        }

        // Marks the load as failed so a later close tap closes directly without the retain dialog,
        // and shows the close button at once because the timer never starts.
        @Override
        public void onLoadFailed(Map map, String s, Map map1) {
            loadFailed = true;
            controlView.showCloseButton();
            if (mediaListener != null) {
                // Sends error 402135 to the media listener, and the same code goes into the show
                // report below with a result flag of 0 instead of 1.
                mediaListener.onVideoError(new VivoAdError(402135, StringDecryptor.decryptToString(new byte[]{}, 76)));
            }
            AdReportUtils.reportAdShow(adInfo, StringDecryptor.decryptToString(new byte[]{}, 223), adInfo.getPositionId(),
                    ByteDecoder.decode(new byte[]{}, 68), 0, 402135);
        }
    };
    // endregion

    // region 运行时状态变量
    private boolean loadFailed;
    /**
     * Position id passed to bindCardAd, copied into every click model and report.
     */
    private String sourceId;
    private int mediaType;
    private BackUrlInfo backUrlInfo;
    private int adStyle;
    /**
     * Intended mute state; pausePlay forces mute without changing this flag, so resumePlay can put
     * the user's choice back.
     */
    private boolean muted;
    /**
     * Ensures the show callback and exposure report happen only on the first visible pre-draw.
     */
    private boolean shown;
    /**
     * Set while the retain dialog is open; resumePlay does nothing while it is true, so outside
     * resume calls cannot restart playback behind the dialog.
     */
    private boolean paused;
    /**
     * Set by the timer or by a retain-dialog click, whichever comes first; once true the close tap
     * skips the retain dialog.
     */
    private boolean rewardGranted;
    /**
     * Total video seconds, read from the policy's max count; 0 marks the ad as rewarded at bind
     * time.
     */
    private int videoDuration;
    /**
     * Seconds needed for the reward, read from the policy's retry interval.
     */
    private int rewardSeconds;
    /**
     * Seconds counted by timerTask since the last load success; it is not reset on pause, so the
     * count continues after resume.
     */
    private int playedSeconds;
    // endregion

    private AdInfo adInfo;

    /**
     * Receives events from the EndCardView control layer, mainly retain-dialog show and dismiss,
     * close and mute toggling.
     */
    private VideoPlayListener controlListener = new VideoPlayListener() {
        @Override
        public void onRetainDismiss() {//播放
            // Clears the flag before calling resumePlay, because resumePlay ignores the call while
            // paused is true.
            paused = false;
            resumePlay();
        }

        @Override
        public void onRetainShow() {//暂停
            paused = true;
            pausePlay();
        }

        @Override
        public void onButtonClick(View clickView, AdModel clickModule) {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onClose() {
            closeWithCode(0);
        }

        @Override
        public void onResumePlay() {
            resumePlay();
        }

        @Override
        public void onCloseClick() {
            // Closing before the reward is earned first shows the retain dialog, unless the video
            // failed to load, in which case there is nothing to retain.
            if (loadFailed || rewardGranted) {
                closeWithCode(0);
            } else {
                controlView.showRetainDialog();
            }
        }

        @Override
        public void onAdClick(View clickView, AdModel clickModule) {
        }

        @Override
        public void onMuteSwitch() {
            // Flips the stored mute state and applies it at once to the page video.
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(videoView, muted);
        }
    };

    public RewardVideoView(Context context) {
        this(context, null);
    }

    public RewardVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends here; initView is empty, so all child views are built later in
     * bindCardAd.
     */
    public RewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void initView() {

    }

    /**
     * Stores the ad and reporting context, loads the page video, reads playback limits from the
     * policy, then builds the control layer and its listeners. Nothing is built when adResponse is
     * null.
     */
    @Override
    public void bindCardAd(AdInfo adResponse, BackUrlInfo backUrlInfo, String sourceAppend,
                           int adStyle, int mediaType, boolean mute) {
        this.adInfo = adResponse;
        this.sourceId = sourceAppend;
        this.mediaType = mediaType;
        this.backUrlInfo = backUrlInfo;
        this.adStyle = adStyle;
        this.muted = mute;

        if (adResponse != null) {
            // 拼页渲染视频内容
            if (adResponse.getRewardInfo() != null && !TextUtils.isEmpty(adResponse.getRewardInfo().getMessage())) {
                long start = System.currentTimeMillis();
                Activity activity = ActivityUtil.getActivity(context);
                if (activity != null) {
                    // loadFullView needs an activity; when the context resolves to none, videoView
                    // stays null and the error branch below runs.
                    videoView = ZkViewSDK.getInstance().loadFullView(activity, activity.getApplicationContext(), PageCache.getInstance().getFilePath(adResponse.getRewardInfo().getMessage()), true,
                            null, 0, null, loadCallback);
                }
                if (videoView != null) {
                    addView(videoView);
                } else {
                    // Reports 402129 when no page view could be created; with no media listener
                    // set, the failure is silent.
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(402129, ByteDecoder.decode(new byte[]{}, 89)));
                    }
                }
            }

            if (adResponse.getPolicy() != null) {
                AdConfig adConfigModel = adResponse.getPolicy();
                videoDuration = adConfigModel.getMaxCount();
                rewardSeconds = adConfigModel.getRetryInterval();
                // Bit 2 of the policy version decides whether the corner element is visible, with
                // clickListener handling its clicks in both cases.
                int logo = AdTypeChecker.hasBit(adConfigModel.getVersion(), 2) ? 1 : 0;
                if (1 == logo) {
                    setCornerVisible(adResponse, true, this.clickListener);
                } else {
                    setCornerVisible(adResponse, false, this.clickListener);
                }
                // When a policy exists, its mute flag overrides the mute argument for both the
                // stored state and the local variable used below.
                this.muted = mute = adConfigModel.isMuted();
            }


            // Added after videoView, so the control layer is drawn over the video and fills the
            // whole card.
            controlView = new EndCardView(context);
            controlView.initLayout(context);
            controlView.initTopBar(context, 0);
            controlView.setMuteUi(mute);
            RelativeLayout.LayoutParams controlLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(controlView, controlLp);
            controlView.bindAd(adResponse, controlListener);
            controlView.setPosId(sourceAppend);

            controlView.setButtonText(StringDecryptor.decryptToString(new byte[]{}, 233));

            // App info is shown only when the availability checker accepts the ad.
            if (AdAvailabilityChecker.isAvailable(adResponse)) {
                controlView.showAppInfo(sourceAppend);
            }
            // With a video length of 0 from the policy, or no policy at all, the reward state is
            // shown at once, though no reward callback is fired here.
            if (videoDuration == 0) {
                controlView.markRewarded();
            }

            if (videoView != null) {
                ZkViewSDK.getInstance().setVideoMute(videoView, mute);
            }
            // The retain-dialog listeners need controlView, so they are set only after it exists.
            setupInteractiveListener();
            setupShowListener();
        }
    }

    /**
     * Cancels the delayed exposure report, detaches the pre-draw listener, releases the page video
     * and broadcast registration, and stops the timer for good.
     */
    @Override
    public void destroyView() {
        ClickReporter.getInstance().cancel(dspLongKey);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

        ZkViewSDK.getInstance().release(videoView);
        ClickUtil.unregister(adInfo);
        releaseHandler();
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Applies the mute state from outside the card and keeps it so a later resume uses it.
     */
    @Override
    public void setMute(boolean isMute) {
        muted = isMute;
        ZkViewSDK.getInstance().setVideoMute(videoView, muted);
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(this);
    }

    /**
     * Returns a one-element array describing buttonView, or null when buttonView is null.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        if (buttonView != null) {
            return new JSONArray().put(ViewPropertyUtil.buildViewInfoJson(buttonView));
        }
        return null;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return controlView != null ? controlView.getCloseCompntInfo() : null;
    }

    /**
     * Only refreshes the control button text according to whether the control layer reports
     * playing; playback itself is not started here.
     */
    @Override
    public void startPlay() {
        if (getContext() != null && controlView != null) {
            String buttonText = controlView.isPlaying()
                    ? ByteDecoder.decode(new byte[]{}, 244)
                    : ByteDecoder.decode(new byte[]{}, 174);
            controlView.setButtonText(buttonText);
        }
    }

    /**
     * Forces mute while paused without touching the muted field, and cancels the timer so paused
     * time does not count toward the reward.
     */
    @Override
    public void pausePlay() {
        ZkViewSDK.getInstance().pause(videoView);
        ZkViewSDK.getInstance().setVideoMute(videoView, true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Restores the stored mute state and restarts the one-second timer from scratch; the whole
     * call is skipped while the retain dialog has the video paused.
     */
    @Override
    public void resumePlay() {
        if (!paused) {
            ZkViewSDK.getInstance().resume(videoView);
            ZkViewSDK.getInstance().setVideoMute(videoView, muted);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(timerTask, 1000);
            }
        }
    }

    /**
     * The pre-draw listener exists only while the view is attached, which keeps the exposure check
     * tied to actual drawing.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardVideoListener = listener;
    }

    /**
     * Shared click reporting: starts the click record for the exposure key, fills the position
     * data, then sends the event, position and typed reports, with placeholder values of -999 for
     * the unused coordinates.
     */
    private void reportClickEvent(AdModel adModel) {
        ClickReporter.getInstance().onClicked(dspLongKey);
        adModel.setPosId(sourceId);
        adModel.setMediaType(adInfo.getMediaType());
        adModel.setPosition(mediaType);
        AdReportUtils.reportAdEvent(adInfo, controlView.getIconStatus(), adModel, String.valueOf(ResponseParser.AdConfig.sdkType));
        AdReportUtils.reportAdPosition(adInfo, ApiConstants.AdEventType.CLICK, (int) adModel.downX, (int) adModel.downY,
                (int) adModel.upX, (int) adModel.upY, -999, -999, -999, -999, sourceId, adModel.getClickConfig(), null);
        AdReportUtils.reportWithType(adInfo, adModel, ResponseParser.AdConfig.sdkType);
    }

    /**
     * Handles retain-dialog buttons: actions 503 and 505 count as an ad click and grant the
     * reward, 504 closes the ad, and any other action is ignored.
     */
    private void setupInteractiveListener() {
        if (controlView != null) {
            controlView.setInteractiveRetainClickListener(new RetainClickListener() {
                @Override
                public void onRetainClick(AdModel adModuleInfo, int action) {
                    switch (action) {
                        case 503:
                        case 505:
                            ClickUtil.register(adInfo, actionListener);
                            Map<String, String> paramsMap = new HashMap<String, String>();
                            String clickType = String.valueOf(10);
                            paramsMap.put(ByteDecoder.decode(new byte[]{}, 181), clickType);
                            // 505 is reported with a param value of 0 and as a non-button click,
                            // while 503 is reported with 1 and as a button click, under different
                            // param keys.
                            if (action == 505) {
                                paramsMap.put(ByteDecoder.decode(new byte[]{}, 164), String.valueOf(0));
                                adModuleInfo.setButtonClicked(false);
                            } else {
                                paramsMap.put(StringDecryptor.decryptToString(new byte[]{}, 185), String.valueOf(1));
                                adModuleInfo.setButtonClicked(true);
                            }
                            adModuleInfo.setPosId(sourceId);
                            adModuleInfo.setMediaType(adInfo.getMediaType());
                            adModuleInfo.setBackUrlInfo(backUrlInfo);
                            adModuleInfo.setPosition(mediaType);
                            adModuleInfo.setAdType(adStyle);
                            adInfo.onClicked();
                            //激励视频广告点击到广告落地页，或者广告中间页，或者挽留弹框，都算获取激励
                            if (!rewardGranted) {
                                rewardGranted = true;
                                if (rewardVideoListener != null) {
                                    rewardVideoListener.onRewardVerify();
                                }
                                controlView.markRewarded();
                            }
                            AdReportUtils.reportAdPosition(adInfo, ApiConstants.AdEventType.CLICK, 0, 0, (int) adModuleInfo.upX, (int) adModuleInfo.upY, -999, -999, -999,
                                    -999, sourceId, adModuleInfo.getClickConfig(), null);
                            // Click result code: download or type-eight ads give 3; no download
                            // info gives -1; type-nine ads give 4 if the app named by the version
                            // name is not installed, else 2; other ads give 1 if the package is
                            // not installed, 3 if it is installed and the countdown tag value is
                            // 1, else 2.
                            int adReportClickResult;
                            if (adInfo.isDownloadType() || adInfo.isTypeEight()) {
                                adReportClickResult = 3;
                            } else {
                                AdDetailInfo detailInfo = adInfo.getDownloadInfo();
                                if (detailInfo != null) {
                                    if (adInfo.isTypeNine()) {
                                        if (!CommonHelper.isAppInstalled(getContext(), detailInfo.getVersionName())) {
                                            adReportClickResult = 4;
                                        } else {
                                            adReportClickResult = 2;
                                        }
                                    } else {
                                        if (!CommonHelper.isAppInstalled(getContext(), detailInfo.getPackageName())) {
                                            adReportClickResult = 1;
                                        } else {
                                            TagInfo countdownInfo = adInfo.getCountdownInfo();
                                            if (countdownInfo != null && 1 == countdownInfo.getValue()) {
                                                adReportClickResult = 3;
                                            } else {
                                                adReportClickResult = 2;
                                            }
                                        }
                                    }
                                } else {
                                    adReportClickResult = -1;
                                }
                            }
                            // The retain dialog has no real touch-down point, so down coordinates
                            // are zero, matching the 0, 0 sent in the position report above.
                            adModuleInfo.setDownX(0.0);
                            adModuleInfo.setDownY(0.0);
                            adModuleInfo.setActionType(1);
                            adModuleInfo.setArea(4);
                            AdReportUtils.reportAdEvent(adInfo, adReportClickResult, adModuleInfo, String.valueOf(ResponseParser.AdConfig.sdkType), false, "", -999, paramsMap);
                            JumpUtil.jump(context, adInfo, adModuleInfo);
                            break;
                        // The dialog's exit action closes with code 504, which closeWithCode
                        // reports differently from other closes.
                        case 504:
                            closeWithCode(action);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Sends an event report each time the retain dialog appears, using the policy width, but only
     * when the ad and its policy exist.
     */
    private void setupShowListener() {
        if (controlView != null) {
            controlView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adInfo != null && adInfo.getPolicy() != null) {
                        AdReportUtils.reportAdEvent(1, adInfo.getPolicy().getWidth(), adInfo, sourceId, adInfo.getMediaType(), String.valueOf(ResponseParser.AdConfig.sdkType), 1);
                    }
                }
            });
        }
    }

    /**
     * Notifies the close listener, finishes the hosting activity, then reports the close and
     * cancels the delayed exposure report for this key.
     */
    private void closeWithCode(int action) {
        if (rewardVideoListener != null) {
            rewardVideoListener.onAdClose();
        }
        ActivityUtil.finishActivity(getContext());

        //关闭都统计
        if (action == 504) {
            // Action 504 from the retain dialog reports with 1 and 7; every other close, including
            // action 0 from the close button, reports with 5 and 6.
            AdReportUtils.reportAdLoad(adInfo, sourceId, adInfo.getMediaType(), 1, 0, 7);
        } else {
            AdReportUtils.reportAdLoad(adInfo, sourceId, adInfo.getMediaType(), 5, 0, 6);
        }
        //把监控数据去掉
        ClickReporter.getInstance().cancel(dspLongKey);
    }

    /**
     * Sends the basic show report, then sends the click and exposure-position reports either at
     * once or through ClickReporter's delayed schedule, depending on the policy load timeout.
     */
    private void onShowReport() {
        AdConfig adConfigModel = adInfo.getPolicy();
        AdReportUtils.reportClickBasic(adInfo, controlView.getIconStatus(),
                sourceId, adInfo.getMediaType(), String.valueOf(ResponseParser.AdConfig.sdkType), mediaType, -999,
                ByteDecoder.decode(new byte[]{}, 26), -1, getVisibility());
        // A non-zero load timeout delays the exposure reports; 0 or no policy sends them at once
        // in the else branch.
        if (adConfigModel != null && adConfigModel.getLoadTimeout() != 0) {
            // the exposure timestamp serves as view tag and as key of the delayed report task
            dspLongKey = System.currentTimeMillis();
            // Stores the same key as a view tag and as the ad's shown time, so the tag, the ad and
            // the control layer all refer to one exposure.
            setTag(538120228, Long.valueOf(dspLongKey));
            adInfo.setShownTime(dspLongKey);

            controlView.setDSPLongKey(dspLongKey);
            // The scheduled task is cancelled by this key on close or destroy, so an ad that goes
            // away first never sends these delayed reports.
            ClickReporter.getInstance().schedule(RewardVideoView.this, adConfigModel,
                    new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AdReportUtils.reportClick(adInfo, controlView.getIconStatus(), sourceId,
                                    adInfo.getMediaType(), String.valueOf(ResponseParser.AdConfig.sdkType), mediaType, -999, null, -1,
                                    StringDecryptor.decryptToString(new byte[]{}, 95), -1, getVisibility());

                            // The first four values of the array are used as the position of this
                            // view in the exposure report.
                            int[] positions = AdViewUtils.d(RewardVideoView.this);
                            AdReportUtils.reportAdPosition(adInfo, ApiConstants.AdEventType.EXPOSE, positions[0],
                                    positions[1], positions[2], positions[3], -999, -999, -999, -999, sourceId, null, null);
                        }
                    }, adInfo);

        } else {
            AdReportUtils.reportClick(adInfo, controlView.getIconStatus(), sourceId,
                    adInfo.getMediaType(), String.valueOf(ResponseParser.AdConfig.sdkType), mediaType, -999, null, -1,
                    StringDecryptor.decryptToString(new byte[]{}, 204), -1, getVisibility());

            int[] positions = AdViewUtils.d(RewardVideoView.this);
            AdReportUtils.reportAdPosition(adInfo, ApiConstants.AdEventType.EXPOSE, positions[0],
                    positions[1], positions[2], positions[3], -999, -999, -999, -999, sourceId, null, null);
        }
        NativeUtils.release();
        AdReportUtils.reportWithType(adInfo, ViewPropertyUtil.buildAdExtraInfo(this), ResponseParser.AdConfig.sdkType);
    }

    /**
     * Removes pending ticks and drops the handler, which stops timerTask, load success and resume
     * from posting again, since each one checks handler for null.
     */
    private void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Fires before each draw while attached; the exposure is counted on the first frame where the
     * view and its parents are visible, not when it is attached.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!shown && RewardVideoView.this.isShown()) {
                //只应该上报一次
                shown = true;
                if (rewardVideoListener != null) {
                    rewardVideoListener.onAdShow();
                }
                // The start time is kept so the widget click can report how long the ad was shown
                // before it was clicked.
                startTime = System.currentTimeMillis();
                onShowReport();
            }
            // Returning true lets the frame draw; this listener only watches and never cancels
            // drawing.
            return true;
        }
    };

    /**
     * Handles clicks on the corner widget passed to setCornerVisible, reported as a button click
     * with area 5 and action type 2.
     */
    private final ADWidgetClickListener clickListener = new ADWidgetClickListener() {
        @Override
        public void onWidgetClick(View clickView, AdModel adModel) {
            ClickUtil.register(adInfo, actionListener);
            adModel.setJumpInfo(false);
            adModel.setButtonClicked(true);
            adModel.setPosId(sourceId);
            adModel.setMediaType(adInfo.getMediaType());
            adModel.setBackUrlInfo(backUrlInfo);
            adModel.setPosition(mediaType);
            adModel.setActionType(2);
            adModel.setArea(5);
            adModel.setAdType(adStyle);
            adInfo.onClicked();
            // Milliseconds from first exposure to this click; if no exposure has happened yet, it
            // is measured from whatever startTime holds.
            adModel.exposureDuration = System.currentTimeMillis() - startTime;
            reportClickEvent(ViewPropertyUtil.fillClickInfo(adInfo, adModel, clickView, RewardVideoView.this));
            if (rewardVideoListener != null) {
                rewardVideoListener.onAdClick();
            }
            JumpUtil.jump(getContext(), adInfo, adModel);
            resetTouchPosition();
        }
    };

    /**
     * Registered before each jump through ClickUtil.register; it forwards broadcasts to ClickUtil
     * only while the context still resolves to an activity, and drops them otherwise.
     */
    private BroadcastListener actionListener = new BroadcastListener() {
        @Override
        public void onBroadcast(BroadcastData broadcastData) {
            Activity activity = ActivityUtil.getActivity(getContext());
            if (activity != null) {
                ClickUtil.handleBroadcast(broadcastData, adInfo, activity);
            }
        }
    };

}
