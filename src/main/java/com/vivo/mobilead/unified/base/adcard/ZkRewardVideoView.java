/*
 * Shows a reward video ad and, when the video ends or is skipped, replaces the normal end screen
 * with a full-screen template that ZkViewSDK renders from a locally cached page. bindCardAd reads
 * two policy bits into flags: one lets close and skip open the template, the other adds a floating
 * download button beside it. Once showFullView runs, fullViewShown sends mute, pause, resume,
 * close and end-view handling to the template view instead of the base video player. Taps inside
 * the template arrive through zkViewListener, which builds a click model, reports it, notifies the
 * reward listener and jumps to the ad target.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.codec.impl.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.unified.base.widget.AppIconView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.wrapper.ZkViewSDK;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZkRewardVideoView extends AdViewBase {
    /**
     * Floating download button, created lazily by updateDownloadBtn only when downloadBtnFlag is
     * 1; null until then.
     */
    private AppIconView downloadBtn;
    /**
     * 1 when the policy version has bit 2 set, so that showFullView also shows the download
     * button; stays 0 when the ad has no policy.
     */
    private int downloadBtnFlag;
    /**
     * 1 when the policy version has bit 1 set; close and skip then lead to the template view
     * instead of the base end handling.
     */
    private int endCardFlag;
    /**
     * Template view returned by ZkViewSDK.loadFullView; null until showFullView loads it, and the
     * target of the SDK's pause, resume, mute and release calls.
     */
    private View fullView;
    /**
     * Set by showFullView and never cleared in this class, so once true the lifecycle, mute and
     * close handling keep targeting the template.
     */
    private boolean fullViewShown = false;
    /**
     * Container added in initView before super.initView runs; showFullView places the template
     * inside it at full size.
     */
    private RelativeLayout fullViewContainer;

    /**
     * Callbacks from the template view; only click, load failure and load success do any work, and
     * the remaining events are ignored.
     */
    private final ZkViewSDK.ZkViewListener zkViewListener = new ZkViewSDK.ZkViewListener() {
        @Override
        public void doAction(Map map, String s, ZkViewSDK.ZkElement view, String s1, int i, Map map1) {
        }

        // Handles a tap inside the template: in play mode 1 it pauses the reward countdown first,
        // then reports a non-button click with area 6 and action type 1, using the stored touch
        // points and the jumpTime from the last download-button preparation.
        @Override
        public void doAdClick(Map map, String s, ZkViewSDK.ZkElement view, int i, String s1, int i1, Map map1) {
            try {
                if (ZkRewardVideoView.this.playMode == 1) {
                    ZkRewardVideoView.this.pauseCountdown();
                }
                AdModel adModel = new AdModel();
                adModel
                        .setButtonClicked(false)
                        .setRequestId(requestId)
                        .setPosId(adInfo.getPositionId())
                        .setAdSource(adSource)
                        .setClickMode(posId)
                        .setSceneId(sceneId);
                adInfo.onClicked();
                adModel
                        .setArea(6)
                        .setDownX(getDownX(ZkRewardVideoView.this))
                        .setDownY(getDownY(ZkRewardVideoView.this))
                        .setUpX(getUpX(ZkRewardVideoView.this))
                        .setUpY(getUpY(ZkRewardVideoView.this))
                        .setClickRatioX(0.0)
                        .setClickRatioY(0.0)
                        .setJumpTime(jumpTime)
                        .setActionType(1);
                // Exposure time is measured from startTime to the click, e.g. startTime 10000 ms
                // and a click at 25000 ms gives 15000.
                adModel.exposureDuration = System.currentTimeMillis() - startTime;

                // Reporting and the listener's onAdClick come before the jump; any exception is
                // printed and swallowed, so a failed jump leaves the view as it was.
                ZkRewardVideoView.this.reportClick(adModel, false, "");
                UnifiedVivoRewardVideoAdListener rewardVideoADListener = rewardListener;
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onAdClick();
                }
                JumpUtil.jump(getContext(), adInfo, adModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void doOtherAction(Map map, String s, ZkViewSDK.ZkElement view, int i, Map map1) {

        }

        // When the template fails to load, the close button is shown and made clickable so the
        // user can leave, the media listener gets error 402140, and a show report goes out with
        // state 0 and code 402135.
        @Override
        public void onLoadFailed(Map map, String s, Map map1) {
            closeButton.showCloseButton();
            closeButton.setCloseClickable(true);
            MediaListener mediaListener = ZkRewardVideoView.this.mediaListener;
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402140, StringDecryptor.decryptToString(new byte[]{}, 99)));
            }
            AdInfo adInfo = ZkRewardVideoView.this.adInfo;
            // The value passed as templateId is the ad's position id.
            String templateId = adInfo.getPositionId();
            AdReportUtils.reportAdShow(adInfo, StringDecryptor.decryptToString(new byte[]{}, 242), templateId,
                    StringDecryptor.decryptToString(new byte[]{}, 90), 0, 402135);

        }

        // A successful load sends the same kind of show report, this time with state 1 and code 0.
        @Override
        public void onLoadSuccess(Map map, String s, int width, Map map1) {
            AdInfo adInfo = ZkRewardVideoView.this.adInfo;
            String templateId = adInfo.getPositionId();
            AdReportUtils.reportAdShow(adInfo, StringDecoder.decrypt(new byte[]{}, 168), templateId,
                    StringDecryptor.decryptToString(new byte[]{}, 58), 1, 0);

        }

        @Override
        public void onSceneExpose(Map map, String s, String s1, int i, Map map1) {

        }

        @Override
        public void onVideoPause(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoProgress(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoStart(Map map, String s, int i, int i1, Map map1) {

        }

        @Override
        public void preLoadInfo(Map map, Map map1) {

        }
    };


    public ZkRewardVideoView(Context context) {
        this(context, null);
    }

    public ZkRewardVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZkRewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These static accessors cut the stored fractional touch coordinates to int by truncation,
     * e.g. 123.8 becomes 123; the template click handler uses them for the down and up points.
     */
    public static int getUpY(ZkRewardVideoView zkRewardVideoView) {
        return (int) zkRewardVideoView.upY;
    }

    public static int getUpX(ZkRewardVideoView zkRewardVideoView) {
        return (int) zkRewardVideoView.upX;
    }

    public static int getDownY(ZkRewardVideoView zkRewardVideoView) {
        return (int) zkRewardVideoView.downY;
    }

    public static int getDownX(ZkRewardVideoView zkRewardVideoView) {
        return (int) zkRewardVideoView.downX;
    }

    /**
     * Returns null until updateDownloadBtn has created the button.
     */
    public static AppIconView getDownloadBtn(ZkRewardVideoView zkRewardVideoView) {
        return zkRewardVideoView.downloadBtn;
    }

    /**
     * The flags are only updated when a policy exists; without one they keep their current values,
     * which are 0 on a fresh view.
     */
    @Override
    public void bindCardAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String source, int width, int height, boolean isIntentH5) {
        super.bindCardAd(adInfo, backUrlInfo, source, width, height, isIntentH5);
        if (adInfo.getPolicy() != null) {
            int showElement = adInfo.getPolicy().getVersion();
            downloadBtnFlag = AdTypeChecker.hasBit(showElement, 2) ? 1 : 0;
            endCardFlag = AdTypeChecker.hasBit(showElement, 1) ? 1 : 0;
        }
    }

    @Override
    public void startCountdown(long delayMillis) {
        super.startCountdown(delayMillis);
    }

    /**
     * After the template is shown, muting flips the shared muted flag and applies it to the
     * template only; before that the base player handles it.
     */
    @Override
    public void toggleMute() {
        if (fullViewShown) {
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        } else {
            super.toggleMute();
        }
    }

    /**
     * Adds the download button's view info to the base component list, creating the array if the
     * base returned null; without a button the base result is returned unchanged, possibly null.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray jSONArray = super.getBtnCompntInfos();
        if (downloadBtn != null) {
            JSONObject jSONObject = ViewPropertyUtil.buildViewInfoJson(downloadBtn);
            if (jSONArray == null) {
                jSONArray = new JSONArray();
            }
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    /**
     * The template is released before the base view; fullView is still null here if the template
     * was never loaded.
     */
    @Override
    public void release() {
        ZkViewSDK.getInstance().release(fullView);
        super.release();
    }

    /**
     * The full-size container is added first, ahead of whatever super.initView adds.
     */
    @Override
    public void initView() {
        addView(fullViewContainer = new RelativeLayout(context),
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        super.initView();
    }

    /**
     * In full-screen mode the base end view is always used; otherwise the default end view appears
     * only while the template is not shown, so it never covers the template.
     */
    @Override
    public void showEndView() {
        if (fullScreen) {
            super.showEndView();
        } else if (!fullViewShown) {
            showDefaultEndView();
        }
    }

    /**
     * Pausing forces the template to mute without touching muted, so onResume can restore the
     * user's own setting.
     */
    @Override
    public void onPause() {
        if (fullViewShown) {
            ZkViewSDK.getInstance().pause(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView, true);
        } else {
            super.onPause();
        }
    }

    /**
     * A released view ignores resume, which keeps the SDK and player from restarting after
     * release.
     */
    @Override
    public void onResume() {
        if (released) {
            return;
        }
        if (fullViewShown) {
            ZkViewSDK.getInstance().resume(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        } else {
            super.onResume();
        }
    }

    /**
     * Completion runs in order: notify the media listener, report progress at the full duration,
     * report PLAY_COMPLETE once, stop the timer, grant the reward if due, then open the template.
     */
    @Override
    public void onPlayComplete() {
        MediaListener mediaListener = this.mediaListener;
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        int videoDuration;
        if (videoView == null) {
            videoDuration = 0;
        } else {
            videoDuration = videoView.getDuration();
        }
        AdInfo adInfo = ZkRewardVideoView.this.adInfo;
        // Duration is passed as both position and total, e.g. a 30000 ms video reports 30000 of
        // 30000; with no player both are 0.
        AdReportUtils.reportPlayProgress(adInfo, requestId,
                adInfo.getPositionId(), videoDuration, videoDuration,
                null, 1);
        // endReported makes the completion event fire at most once even if playback completes
        // again.
        if (!endReported) {
            endReported = true;
            AdReportUtils.reportAdWithText(adInfo, ApiConstants.AdEventType.PLAY_COMPLETE, requestId, null);
        }
        cancelTimer();
        // Only play mode 0 grants the reward at completion, and rewardVerified limits it to one
        // grant per view.
        if (playMode == 0 && !rewardVerified) {
            rewardVerified = true;
            UnifiedVivoRewardVideoAdListener rewardVideoADListener = rewardListener;
            if (rewardVideoADListener != null) {
                rewardVideoADListener.onRewardVerify();
            }
            // The final argument is true when playback ran past the planned duration or the
            // offset.
            AdReportUtils.reportAdShowState(adInfo, requestId, 1,
                    isOverPlanDuration() || isOverOffset());
        }
        showFullView();
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        super.setMediaListener(listener);
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoADListener) {
        super.setRewardVideoAdListener(rewardVideoADListener);
    }

    /**
     * With the template shown, onAdClose fires before the branch, so it fires even when play mode
     * 1 without a reward shows the retain dialog instead of closing. Otherwise a load report of
     * type 7 carries the player's current position, any pending click report is cancelled and the
     * activity finishes.
     */
    @Override
    public void onCloseClick() {
        if (fullViewShown) {
            UnifiedVivoRewardVideoAdListener rewardVideoADListener = rewardListener;
            if (rewardVideoADListener != null) {
                rewardVideoADListener.onAdClose();
            }
            int currentPosition;
            if (playMode == 1 && !rewardVerified) {
                closeButton.showRetainDialog();
            } else {
                if (videoView == null) {
                    currentPosition = 0;
                } else {
                    currentPosition = videoView.getCurrentPosition();
                }
                AdReportUtils.reportAdLoad(adInfo, requestId,
                        adInfo.getPositionId(), 1, currentPosition, 7);
                ClickReporter.getInstance().cancel(clickTag);
                ActivityUtil.finishActivity(context);
            }
        } else {
            // Before the template is shown, an open ad with endCardFlag 1 either opens the
            // template once the reward is granted or shows the retain dialog; every other case
            // uses the base close handling.
            if (!isClosed && endCardFlag == 1) {
                if (rewardVerified) {
                    showFullView();
                } else {
                    closeButton.showRetainDialog();
                }
            } else {
                super.onCloseClick();
            }
        }
    }

    /**
     * Skipping opens the template only for an open ad in play mode 0 with endCardFlag 1;
     * everything else uses the base skip handling.
     */
    @Override
    public void onSkipClick() {
        if (!isClosed && endCardFlag == 1 && playMode == 0) {
            showFullView();
        } else {
            super.onSkipClick();
        }
    }

    /**
     * With visible true, the button is built once, the top bar is hidden and the button is
     * anchored bottom-right, then shown; with false it is hidden. Visibility is only set when it
     * differs from the current state.
     */
    private void updateDownloadBtn(boolean visible) {
        AppIconView appIconView;
        int downloadBtnVisibleV;
        if (visible) {
            if (downloadBtn == null && getContext() != null) {
                Context context = getContext();
                if (topView != null) {
                    topView.setVisibility(View.GONE);
                }
                downloadBtn = new AppIconView(getContext());
                downloadBtn.bindAd(adInfo, context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Bottom margin is 86dp when the reward info code is 2 and 126dp in every other
                // case, including missing reward info.
                layoutParams.bottomMargin = DensityUtils.dip2px(
                        context, adInfo != null && adInfo.getRewardInfo() != null
                                && adInfo.getRewardInfo().getCode() == 2 ? 86.0f : 126.0f
                );
                downloadBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(downloadBtn, layoutParams);
                // A button tap pauses the countdown in play mode 1 and reports a button click with
                // click mode 1, area 5 and action type 2. The jumpTime returned by prepareJump is
                // stored in the shared field, so later template clicks report it as well.
                downloadBtn.setDownloadListener(new ADWidgetClickListener() {
                    @Override
                    public void onWidgetClick(View view, AdModel adModel) {
                        if (ZkRewardVideoView.this.playMode == 1) {
                            ZkRewardVideoView.this.pauseCountdown();
                        }
                        adModel.setButtonClicked(true)
                                .setRequestId(requestId)
                                .setPosId(adInfo.getPositionId())
                                .setAdSource(adSource)
                                .setClickMode(1)
                                .setArea(5)
                                .setClickRatioX(0.0)
                                .setClickRatioY(0.0)
                                .setActionType(2)
                                .setSceneId(sceneId);
                        adInfo.onClicked();
                        jumpTime = JumpUtil.prepareJump(getContext(), adInfo, adModel);
                        adModel.exposureDuration = System.currentTimeMillis() - startTime;
                        ZkRewardVideoView.this.reportButtonClick(downloadBtn, adModel, false, "", -2);
                        UnifiedVivoRewardVideoAdListener rewardVideoADListener = rewardListener;
                        if (rewardVideoADListener != null) {
                            rewardVideoADListener.onAdClick();
                        }
                        JumpUtil.jump(getContext(), adInfo, adModel);
                    }
                });
            }
            // Creation is skipped when no context is available, leaving nothing to show.
            if (downloadBtn == null) {
                return;
            }
            int downloadBtnVisible = downloadBtn.getVisibility();
            if (downloadBtnVisible == View.VISIBLE) {
                return;
            }
            appIconView = downloadBtn;
            downloadBtnVisibleV = View.VISIBLE;
        } else {
            if (downloadBtn == null) {
                return;
            }
            int downloadBtnVisible = downloadBtn.getVisibility();
            if (downloadBtnVisible == View.GONE) {
                return;
            }
            appIconView = downloadBtn;
            downloadBtnVisibleV = View.GONE;
        }
        appIconView.setVisibility(downloadBtnVisibleV);
    }

    /**
     * Removes the base cover, card, end card and app info views from this layout. stubView is
     * removed from whatever parent holds it, while overlayView is only hidden and stays attached.
     */
    private void removeOverlayViews() {
        if (coverView != null) {
            removeView(coverView);
        }
        if (adCardLayout != null) {
            removeView(adCardLayout);
        }
        if (endCardView != null) {
            removeView(endCardView);
        }
        if (appInfoView != null) {
            removeView(appInfoView);
        }
        if (stubView != null) {
            ViewParent parent = stubView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(stubView);
            }
        }
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * The page cached for the reward info's message URL is loaded as the template, which needs an
     * Activity; when loading fails, the media listener gets error 402129, and the steps that
     * follow run either way.
     */
    private void showFullView() {
        String cacheUrl = adInfo.getRewardInfo().getMessage();
        String cachePath = PageCache.getInstance().getFilePath(cacheUrl);
        Activity activity = ActivityUtil.getActivity(context);
        if (activity != null) {
            fullView = ZkViewSDK.getInstance().loadFullView(activity,
                    activity.getApplicationContext(), cachePath, true,
                    null, 0, null, zkViewListener);
        }
        if (fullView != null) {
            fullViewContainer.addView(fullView,
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
        } else {
            MediaListener mediaListener = this.mediaListener;
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(
                        402129, StringDecoder.decrypt(new byte[]{}, 201)));
            }
        }
        // Marks the template as shown, then stops the video, cancels the timer and clears the base
        // bars and overlays so only the template and the top bar remain.
        fullViewShown = true;
        stopVideo();
        cancelTimer();
        hideBottomBar();
        removeOverlayViews();
        showTopBar();
        // The close button appears right away only in play mode 0.
        if (playMode == 0) {
            closeButton.showCloseButton();
        }
        // In play mode 1 after completion has been reported, progress is pushed to the full video
        // duration, or 0 with no player.
        if (endReported && playMode == 1) {
            updateProgress(videoView == null ? 0 : videoView.getDuration());
        }
        // Close and mute controls are made clickable and the mute icon is synced with the shared
        // muted flag before the top bar is redrawn.
        closeButton.setCloseClickable(true);
        closeButton.setMuteClickable(true);
        closeButton.setMuteUi(muted);
        closeButton.setMute(0);
        closeButton.refresh();
        if (loadingView != null) {
            removeView(loadingView);
        }
        // The close button only gets the request id when the ad passes the availability check.
        if (AdAvailabilityChecker.isAvailable(adInfo)) {
            closeButton.setRequestId(requestId);
        }
        // The template starts playing with the user's current mute setting.
        ZkViewSDK.getInstance().resume(fullView);
        ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        // The download button is added only when the policy flag enabled it in bindCardAd.
        if (downloadBtnFlag == 1) {
            updateDownloadBtn(true);
        }
    }
}
