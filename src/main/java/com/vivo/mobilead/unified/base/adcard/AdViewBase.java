package com.vivo.mobilead.unified.base.adcard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdDetailDialog;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.unified.base.webbridge.VideoPlayListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.StatHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the reward video views (RewardAdCardView, AdDetailLayout, ZkRewardVideoView): plays the
 * ad's video under its control overlay (EndCardView), counts the reward time down, tells the
 * reward listener when the reward is earned and when the ad closes (a retain dialog first while
 * the reward is not earned), reports clicks, and lays out the ad's card beside or under the video
 * (right in landscape, at the bottom in portrait) when it is bound.
 */
public abstract class AdViewBase extends BaseAdCardView {

    /** Told of clicks on the card's button and on the card itself, with the click scene. */
    public interface ActionListener {
        void onButtonClick(View view, AdModel adModel, int clickScene);

        void onBackgroundClick(View view, AdModel adModel, int clickScene);
    }

    /**
     * Generated once when the class loads, so every instance shares the same id.
     */
    public static final int CARD_VIEW_ID = View.generateViewId();

    public AdInfo adInfo;
    public BackUrlInfo backUrlInfo;
    public String adTag;
    public String requestId;
    public long clickTag;
    public int adSource;
    public int posId;
    public int sceneId;
    /** 0: the reward comes when the video ends; 1: when the countdown ends. */
    public int playMode;
    public int displayState = 1;
    public long jumpTime;
    public volatile boolean muted;
    public volatile boolean rewardVerified;
    public boolean endReported;
    public boolean isClosed;
    public boolean released;
    public boolean fullScreen;
    public boolean playFinished;
    public boolean alternateStyle;
    public boolean altScene;
    public boolean cardClickable = true;

    public UnifiedVivoRewardVideoAdListener rewardListener;
    public MediaListener mediaListener;
    public ActionListener actionListener;
    public AdDetailDialog.AdDialogListener dialogListener;

    public VideoPlayerView videoView;
    public EndCardView closeButton;
    public RelativeLayout mainContainer;
    public NativeAdCardView cardView;
    public View actionView;
    public View topView;
    public View coverView;
    public View adCardLayout;
    public View endCardView;
    public View appInfoView;
    public View stubView;
    public View overlayView;
    public View loadingView;

    /** Seconds of video before the reward is earned, and before the close button shows. */
    public int rewardSeconds = 15;
    /**
     * Defaults: close after 12 s, reward after 15 s. An ad's policy replaces both in bindCardAd.
     */
    public int skipSeconds = 12;
    public int playedSeconds;
    private boolean counting;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ticks once a second on the main looper. With skip 12 and reward 15, tick 12 shows the close
     * button and the countdown reads 3. Tick 15 stops counting, verifies the reward in playMode 1
     * only, and swaps the countdown for the close button.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick already running when the view is paused or released stops here without
            // posting another.
            if (!counting || released) {
                return;
            }
            playedSeconds++;
            if (playedSeconds >= skipSeconds) {
                closeButton.showCloseButton();
            }
            if (playedSeconds >= rewardSeconds) {
                // Ends the tick chain. In playMode 0 the reward waits for the video's end.
                counting = false;
                if (playMode == 1) {
                    verifyReward();
                }
                closeButton.markRewarded();
                return;
            }
            // Runs after the checks, so the number shown is rewardSeconds minus playedSeconds.
            closeButton.updateCountdown(rewardSeconds, playedSeconds);
            handler.postDelayed(this, 1000);
        }
    };

    /** What the overlay tells: its clicks, its retain dialog, mute and close. */
    public final VideoPlayListener controlListener = new VideoPlayListener() {
        @Override
        public void onAdClick(View view, AdModel adModel) {
            reportClick(adModel, false, "");
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onButtonClick(View view, AdModel adModel) {
            reportButtonClick(view, adModel, false, "", -2);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }

        // The retain dialog pauses the video and the countdown. Leaving it resumes both unless the
        // ad is released or finished.
        @Override
        public void onRetainDismiss() {
            onResume();
        }

        @Override
        public void onRetainShow() {
            onPause();
        }

        @Override
        public void onMuteSwitch() {
            toggleMute();
        }

        @Override
        public void onCloseClick() {
            AdViewBase.this.onCloseClick();
        }

        @Override
        public void onClose() {
            closeAd();
        }

        @Override
        public void onResumePlay() {
            onResume();
        }
    };

    public AdViewBase(Context context) {
        this(context, null, 0);
    }

    public AdViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        initBackground();
        videoView = new VideoPlayerView(context);
        videoView.setMediaCallback(new MediaCallback() {
            @Override
            public void onVideoPrepared() {
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void onVideoError(int what, int extra, String msg) {
                // After a failed video the close button shows and is clickable, so the user can
                // still leave. The player's extra code is not passed on.
                closeButton.showCloseButton();
                closeButton.setCloseClickable(true);
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(what, msg));
                }
            }

            @Override
            public void onProgress(long currentPosition, long totalDuration) {
            }

            @Override
            public void onVideoStop() {
            }

            @Override
            public void onVideoStart() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
                // The first tick comes one second later. Nothing happens if counting is already
                // running.
                startCountdown(0);
            }

            @Override
            public void onVideoCompletion() {
                onPlayComplete();
            }

            @Override
            public void onVideoPause() {
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (mediaListener != null) {
                    mediaListener.onVideoPlay();
                }
            }
        });
        // The video goes in first so mainContainer and the overlay draw above it.
        addView(videoView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainContainer = new RelativeLayout(context);
        addView(mainContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton = new EndCardView(context);
        closeButton.initLayout(context);
        closeButton.initTopBar(context, 0);
        closeButton.setMuteUi(muted);
        mainContainer.addView(closeButton, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // topView is the whole overlay, so showTopBar shows all of it.
        topView = closeButton;
    }

    public void initBackground() {
    }

    @Override
    public void bindCardAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String adTag, int width, int height, boolean transparent) {
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.adTag = adTag;
        // The fields are stored even for a null ad, but then nothing is bound.
        if (adInfo == null) {
            return;
        }
        AdConfig policy = adInfo.getPolicy();
        if (policy != null) {
            // With no policy the defaults of 12 and 15 stay.
            skipSeconds = policy.getMaxCount();
            rewardSeconds = policy.getRetryInterval();
        }
        closeButton.bindAd(adInfo, controlListener);
        closeButton.setMuteUi(muted);
        // Ticks only check skipSeconds after the first second, so a zero shows the close button
        // here.
        if (skipSeconds == 0) {
            closeButton.showCloseButton();
        }
        videoView.bindAdData(adInfo);
        // The orientation at bind time picks the card layout. The layouts do nothing here.
        if (StatHelper.isLandscape(context)) {
            layoutRightCard();
        } else {
            layoutBottomCard();
        }
    }

    /** The report parameters of the action component under the card, once it shows. */
    public JSONObject componentInfo;

    /** Makes the action component shown under the card; none by default. */
    public void initActionView() {
    }

    public View getActionView() {
        return actionView;
    }

    public boolean isComponentShown() {
        // Shown only once both the view and its report parameters are set.
        return actionView != null && componentInfo != null;
    }

    public void layoutRightCard() {
    }

    public void layoutBottomCard() {
    }

    public void layoutCompactBottomCard() {
    }

    /** Shows the card's content (after the video, or at once in the card's first state). */
    public void showCard() {
    }

    public void refreshScoreText() {
    }

    public void updateStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void startCountdown(long delayMillis) {
        // Parsed as counting || (rewardVerified && over time). A second chain would count two
        // seconds per second, and once the reward is verified with time met, counting does not
        // restart.
        if (counting || rewardVerified && playedSeconds >= rewardSeconds) {
            return;
        }
        counting = true;
        closeButton.updateCountdown(rewardSeconds, playedSeconds);
        // The first tick comes a full second after the given delay.
        handler.postDelayed(tick, delayMillis + 1000);
    }

    public void pauseCountdown() {
        counting = false;
        // playedSeconds is kept, so resuming goes on from where it stopped.
        handler.removeCallbacks(tick);
    }

    public void cancelTimer() {
        pauseCountdown();
    }

    public boolean isOverPlanDuration() {
        return playedSeconds >= rewardSeconds;
    }

    public boolean isOverOffset() {
        return playedSeconds >= skipSeconds;
    }

    public void updateProgress(int positionMillis) {
        // Integer division floors: 14999 ms with rewardSeconds 15 shows 1.
        closeButton.updateCountdown(rewardSeconds, positionMillis / 1000);
    }

    private void verifyReward() {
        // onRewardVerify fires at most once, from the countdown (playMode 1) or from the video's
        // end.
        if (rewardVerified) {
            return;
        }
        rewardVerified = true;
        if (rewardListener != null) {
            rewardListener.onRewardVerify();
        }
    }

    public void onPlayComplete() {
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        endReported = true;
        // Order matters: the timer stops first so no tick follows. The reward is verified whatever
        // the playMode. playFinished is set before the end view, so onResume no longer restarts
        // play.
        cancelTimer();
        verifyReward();
        closeButton.markRewarded();
        onPlayFinished();
        showEndView();
    }

    public void onPlayFinished() {
        playFinished = true;
    }

    public void showEndView() {
        showDefaultEndView();
    }

    public void showDefaultEndView() {
        stopVideo();
        closeButton.showCloseButton();
        closeButton.setCloseClickable(true);
        showCard();
    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void hideBottomBar() {
        if (cardView != null) {
            cardView.setVisibility(View.GONE);
        }
    }

    public void showTopBar() {
        if (topView != null) {
            topView.setVisibility(View.VISIBLE);
        }
    }

    public void toggleMute() {
        muted = !muted;
        closeButton.setMuteUi(muted);
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        closeButton.setMuteUi(mute);
    }

    public void onPause() {
        pauseCountdown();
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void onResume() {
        // A late resume after release or the video's end does nothing.
        if (released || playFinished) {
            return;
        }
        if (videoView != null) {
            videoView.resume();
        }
        startCountdown(0);
    }

    /** Close clicked: a retain dialog while the reward is not earned, else the ad closes. */
    public void onCloseClick() {
        // In playMode 0 the reward is verified only when the video ends, so the dialog shows until
        // then.
        if (!rewardVerified && !playFinished) {
            closeButton.showRetainDialog();
        } else {
            closeAd();
        }
    }

    /** Skip clicked: the video stops and the end view shows. */
    public void onSkipClick() {
        // Skipping ends play without verifying the reward.
        onPlayFinished();
        cancelTimer();
        showEndView();
    }

    private void closeAd() {
        // Both the close button and the retain dialog's Close lead here. onAdClose fires at most
        // once.
        if (isClosed) {
            return;
        }
        isClosed = true;
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        release();
        // Runs after release, so the player is reset before the activity finishes.
        ActivityUtil.finishActivity(context);
    }

    public void reportClick(AdModel adModel, boolean fromEndCard, String extra) {
        AdReportUtils.reportAd(adInfo, adModel, extra);
    }

    public void reportButtonClick(View view, AdModel adModel, boolean fromEndCard, String extra, int clickArea) {
        AdReportUtils.reportAd(adInfo, adModel, extra);
    }

    public JSONArray getBtnCompntInfos() {
        // Null without a card or its button info. Otherwise a one-element array.
        if (cardView == null) {
            return null;
        }
        JSONObject info = cardView.getBtnCompntInfo();
        if (info == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        array.put(info);
        return array;
    }

    public void release() {
        // Set first so a tick or resume arriving later exits at once.
        released = true;
        cancelTimer();
        if (videoView != null) {
            videoView.reset();
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardListener = rewardVideoAdListener;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void pausePlay() {
        onPause();
    }

    @Override
    public void startPlay() {
        // Starting and resuming are the same here. Neither plays again after release or the
        // video's end.
        onResume();
    }

    @Override
    public void resumePlay() {
        onResume();
    }

    @Override
    public void destroyView() {
        release();
    }
}
