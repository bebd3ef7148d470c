/*
 * Overlays a video player with a cover image, a centered play/pause button, a completion panel and
 * a thin progress bar, and keeps them in step with playback. setPlayer installs the view's
 * PlaybackListener on the player, chaining it after any listener already there, and those
 * callbacks drive the cover, the panel and a repeating progress refresh. All delayed UI work goes
 * through one WeakHandler keyed by the MSG_ constants, so pending messages never keep the view
 * alive. Playback events are passed on to an optional VisibilityListener, and a
 * ScreenStateReceiver is registered with the host context while attached when the flag set by
 * setProgressBarVisible is on.
 */
package app.video.ui;

import ui.video.texture.CoverBitmaps;
import com.sdk.ads.media.video.core.texture.CoverView;
import ui.video.texture.Event;
import ui.video.texture.PlaybackListener;
import ui.video.texture.TouchListenerLayout;
import ui.video.texture.VideoEventSource;
import ui.video.texture.VideoPlayer;
import app.ads.bidding.sdk.core.image.ImageLoader2;
import com.sdk.ads.media.video.receiver.ScreenStateReceiver;
import ads.sdk.internal.bidding.core.report.ReportTarget;
import ads.bidding.helper.DensityUtil2;
import com.sdk.ads.media.video.widget.PlayControlPanel;
import com.sdk.ads.media.video.widget.SeekBarView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * ================================================
 * <p>
 * Presents player status with playback front layers and control settings
 * 播放前、后的状态层，控制栏设置
 * ================================================
 */
public class VideoPlayerView extends TouchListenerLayout implements TouchListenerLayout.OnTouchCallback, VideoEventSource,
        ScreenStateReceiver.Callback {

    /**
     * Message codes for WeakHandler; clearMessages cancels only the progress and hide codes, so
     * icon and disable messages still run.
     */
    private static final int MSG_HIDE_OVERLAY = 10001;
    private static final int MSG_REFRESH_PROGRESS = 10002;
    private static final int MSG_DISABLE = 10003;
    private static final int MSG_REFRESH_ICON = 10004;

    private int buttonSize;
    /**
     * True while the play button is shown; set only together with a change to the button's
     * visibility, so it stays false when no button exists.
     */
    private boolean overlayVisible;
    private ProgressListener playClickListener;
    private ImageView playButton;
    private SeekBarView progressBar;
    private String coverUrl;
    private CoverView coverView;
    private VideoPlayer player;
    private boolean autoRegister;
    private final Handler handler;
    private boolean progressBarVisible;
    private boolean controlsEnabled;
    private boolean showPauseIcon;
    private boolean isLocked;
    private boolean isPrepared;

    private Context appContext;
    private final Context hostContext;
    private PlayControlPanel completionView;
    private final ScreenStateReceiver lifecycleReceiver;
    private boolean completionEnabled = true;

    /**
     * Shows both the progress bar and the cover by default; the video id is not used by either
     * constructor.
     */
    public VideoPlayerView(Context context, int videoId, String coverUrl) {
        this(context, videoId, coverUrl, true, true);
    }

    public VideoPlayerView(Context context, int videoId, String coverUrl, boolean showProgressBar, boolean showPlayIcon) {
        super(context);
        this.handler = new WeakHandler(this);
        this.coverUrl = coverUrl;
        this.progressBarVisible = showProgressBar;
        this.controlsEnabled = showPlayIcon;
        this.appContext = context.getApplicationContext();
        this.hostContext = context;
        this.lifecycleReceiver = new ScreenStateReceiver(this);
        // Sizes come first because initControls lays out the play button with buttonSize.
        initSizes();
        init();
    }

    /**
     * The cover is created only when a URL was given; its visibility follows the showPlayIcon
     * flag, so with that flag off it is added but kept invisible.
     */
    private void initLoadingView() {
        if (coverView == null && coverUrl != null) {
            coverView = new CoverView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(coverView, layoutParams);
            // Load the cover image
            ImageLoader2.getInstance().load(coverUrl, coverView);
        }
        if (coverView != null) {
            coverView.setVisibility(controlsEnabled ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Runs the view's delayed UI work while holding the view only weakly.
     */
    public static class WeakHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep a detached view from being collected; each
         * message is dropped once the view is gone.
         */
        public WeakReference<VideoPlayerView> cp;

        /**
         * The no-argument Handler superclass constructor binds to the Looper of the constructing
         * thread, here the thread building the view.
         */
        public WeakHandler(VideoPlayerView coverView) {
            cp = new WeakReference<>(coverView);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerView view = cp.get();
            if (view != null) {
                switch (msg.what) {
                    // Refresh the progress bar, repeating while playing
                    case MSG_REFRESH_PROGRESS:
                        view.updateProgress();
                        // Reschedules itself every 500 ms only while playing, so the loop ends by
                        // itself on pause or stop.
                        if (view.player != null && view.player.isPlaying()) {
                            Message msgRefresh = obtainMessage(MSG_REFRESH_PROGRESS);
                            sendMessageDelayed(msgRefresh, 500);
                        }
                        break;
                    // Disable the view after a playback error
                    case MSG_DISABLE:
                        view.setEnabled(false);
                        break;
                    // Hide the overlay while playing, otherwise check again in 3s
                    case MSG_HIDE_OVERLAY:
                        // While paused or without a player the hide is pushed back by 3000 ms
                        // again and again, so the button stays visible until playback resumes.
                        if (view.player == null || !view.player.isPlaying()) {
                            Message msg1 = obtainMessage(MSG_HIDE_OVERLAY);
                            removeMessages(MSG_HIDE_OVERLAY);
                            sendMessageDelayed(msg1, 3000);
                            break;
                        }

                        view.hideOverlay();
                        break;
                    case MSG_REFRESH_ICON:
                        // Refresh the play/pause button icon
                        view.updatePlayIcon();
                        break;
                }
            }
        }
    }

    /**
     * Children are added cover first, then progress bar, then button and panel; FrameLayout draws
     * later children on top, so the controls sit above the cover.
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        // Receive touch callbacks
        setTouchCallback(this);
        // Display of cover
        // 封面显示
        initLoadingView();
        // if supports Progress Bar
        // 判断是否支持ProgressBar
        initProgressBar();
        // UI controls
        // UI控件
        initControls();
    }

    /**
     * 布局UI控件
     */
    private void initControls() {
        // The button starts with the paused bitmap and hidden; showOverlay makes it visible and
        // updatePlayIcon swaps the bitmap.
        if (playButton == null) {
            playButton = new ImageView(getContext());
            playButton.setImageBitmap(CoverBitmaps.getPausedCover(appContext));
            playButton.setOnClickListener(coverClickListener);
        }
        FrameLayout.LayoutParams playButtonParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        playButtonParams.gravity = Gravity.CENTER;
        playButton.setVisibility(INVISIBLE);
        addView(playButton, playButtonParams);

        if (completionView == null) {
            completionView = new PlayControlPanel(getContext());
        }
        completionView.setVisibility(INVISIBLE);
        // The completion panel reuses the button's params, so it is also a centered square of
        // buttonSize pixels.
        addView(completionView, playButtonParams);
    }

    /**
     * Overlay Click Event
     * <p>
     * Play/pause click target (center button)
     * 播放暂停点击目标(中央按钮)
     * <p>
     * 层点击事件
     */
    private View.OnClickListener coverClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The value is read before togglePlayPause, so the listener gets true when this click
            // is about to pause playback.
            if (eventListener != null && player != null) {
                eventListener.onVisibilityChanged(player.isPlaying());
            }
            togglePlayPause();
            // Keeps the button on screen after the click; the hide fires 3000 ms later, or keeps
            // waiting if playback is now paused.
            showControls(3000, false);
        }
    };

    private void togglePlayPause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        }
        // Refresh the button icon shortly afterwards
        handler.sendEmptyMessageDelayed(MSG_REFRESH_ICON, 100);
    }

    private void initProgressBar() {
        if (progressBar == null) {
            progressBar = new SeekBarView(getContext());
            // A max of 100 makes progress a percentage, matching the value computed in
            // updateProgress.
            progressBar.setMax(100);
            progressBar.setSeekable(true);
            progressBar.setProgressColor(Color.parseColor("#66FFFFFF"));
            progressBar.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        }
        progressBar.setVisibility(progressBarVisible ? VISIBLE : INVISIBLE);
        // A full-width bar 2 dp tall pinned to the bottom edge.
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(appContext, 2));
        progressParams.gravity = Gravity.BOTTOM;
        addView(progressBar, progressParams);
    }

    /**
     * ms is the delay before hiding; with 0 no new hide is queued and any earlier one stays
     * pending. The icon refresh is scheduled on every call, even if the overlay was already
     * showing.
     */
    private void showOverlay(int ms, boolean showPlay, long delayMillis) {
        if (!overlayVisible) {
            if (playButton != null) {
                overlayVisible = true;
                playButton.setVisibility(VISIBLE);
            }
        }
        handler.sendEmptyMessageDelayed(MSG_REFRESH_ICON, delayMillis);
        Message msg = handler.obtainMessage(MSG_HIDE_OVERLAY);
        if (ms != 0) {
            // Clearing first keeps a single pending hide, so repeated calls restart the countdown
            // instead of stacking hides.
            handler.removeMessages(MSG_HIDE_OVERLAY);
            handler.sendMessageDelayed(msg, ms);
        }
    }

    private void updatePlayIcon() {
        if (playButton != null && player != null) {
            playButton.setImageBitmap((player.isPlaying()) ? CoverBitmaps.getPlayingCover(appContext) : CoverBitmaps.getPausedCover(appContext));
        }
    }

    /**
     * Returns the position in player units and 0 without a player.
     */
    private int updateProgress() {
        if (player == null) {
            return 0;
        }
        int pos = player.getCurrentPosition();
        int duration = player.getDuration();
        if (progressBar != null) {
            // With duration 0 the bar is left unchanged, but the listener below is still called
            // with (pos, 0).
            if (duration > 0) {
                // Integer percentage, for example pos 15000 and duration 60000 give 100 * 15000 /
                // 60000 = 25.
                int pos2 = 100 * pos / duration;
                progressBar.setProgress(pos2);
            }
        }

        if (playClickListener != null) {
            playClickListener.onProgress(pos, duration);
        }
        return pos;
    }

    private void initSizes() {
        int playButtonSizeExtLarge = 46;
        // 46 dp converted to pixels for the current screen density.
        buttonSize = DensityUtil2.dpToPx(appContext, playButtonSizeExtLarge);
        int playButtonSizeExtXLarge = 56;
        DensityUtil2.dpToPx(appContext, playButtonSizeExtXLarge);
    }

    /**
     * Shows the controls unless the player is in an error or uninitialized state.
     */
    private void autoShowControls(boolean isFullscreen) {
        // The video state is checked twice; each check must pass before controls appear.
        if (player != null && player.getVideoState() != Event.ERROR && player.getVideoState() != Event.UNINITIALIZED) {
            showControls(3000, isFullscreen);
        }
    }

    private VideoPlayerView.VisibilityListener eventListener;

    /**
     * @param listener receives the video events; only a {@link VisibilityListener} is kept
     */
    public void setEventListener(VideoEventSource.VideoEventListener listener) {
        // Any other listener type is ignored and the previously set listener stays in place.
        if (listener instanceof VisibilityListener) {
            eventListener = (VisibilityListener) listener;
        }
    }

    public void setMediaConfig(ReportTarget mediaConfig) {

    }

    @Override
    public void setPlayer(VideoPlayer player) {
        this.player = player;
        // The player's existing listener is read before it is replaced, so chaining it keeps its
        // events flowing.
        PlaybackListener originalListener = player.getPlaybackListener();
        // callback is set by its field initializer, so the choice here depends on whether the
        // player already had a listener.
        if (originalListener != null && callback != null) {
            // Forward every event to the player's previous listener and to this view
            player.setPlaybackListener(new PlaybackListener() {

                @Override
                public void onError(int m, Exception e) {
                    // In each chained method the previous listener runs first, then this view's
                    // callback.
                    originalListener.onError(m, e);
                    callback.onError(m, e);
                }

                @Override
                public void onPlaying() {
                    originalListener.onPlaying();
                    callback.onPlaying();
                }

                @Override
                public void onBuffering() {
                    originalListener.onBuffering();
                    callback.onBuffering();
                }

                @Override
                public void onIdle() {
                    originalListener.onIdle();
                    callback.onIdle();
                }

                @Override
                public void onVideoComplete() {
                    originalListener.onVideoComplete();
                    callback.onVideoComplete();
                }

                @Override
                public void onVideoPause() {
                    originalListener.onVideoPause();
                    callback.onVideoPause();
                }

                @Override
                public void onVideoReady() {
                    originalListener.onVideoReady();
                    callback.onVideoReady();
                }

                @Override
                public void onVideoResume() {
                    originalListener.onVideoResume();
                    callback.onVideoResume();
                }

                @Override
                public void onVideoStart() {
                    originalListener.onVideoStart();
                    callback.onVideoStart();
                }

                @Override
                public void onVideoStop() {
                    originalListener.onVideoStop();
                    callback.onVideoStop();
                }
            });
        } else {
            // Without a previous listener the view's callback is installed directly.
            player.setPlaybackListener(callback);
        }

        // Update the play pause icon for startup display
        // 更新播放暂停图标，启动显示
        updatePlayIcon();

        // Starts the refresh loop at once when the player is already playing, since no start event
        // will arrive for it.
        if (player.isPlaying()) {
            handler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
        }
    }

    /**
     * The flag is read in onAttachedToWindow and onDetachedFromWindow, so it must be set before
     * the view is attached to take effect.
     */
    public void setProgressBarVisible(boolean autoRegister) {
        this.autoRegister = autoRegister;
    }

    public interface VisibilityListener extends VideoEventSource.VideoEventListener {

        /**
         * Called on a button click with the playing state read before the toggle.
         */
        void onVisibilityChanged(boolean paused);

        void onPlayingChanged(boolean playing);

    }

    @Override
    public void setVolume(float volume) {
        if (player != null) {
            // Only mute or unmute happens; any positive value unmutes and zero or below mutes,
            // with no level applied.
            if (volume > 0) {
                player.unmute();
            } else {
                player.mute();
            }
        }
    }

    @Override
    public void show() {
        // Same state gate as autoShowControls, but always with the non-fullscreen flag.
        if (player != null && player.getVideoState() != Event.ERROR && player.getVideoState() != Event.UNINITIALIZED) {
            showControls(3000, false);
        }
    }

    @Override
    public void hideOverlay() {
        if (overlayVisible) {
            if (playButton != null) {
                playButton.setVisibility(INVISIBLE);
                overlayVisible = false;
            }
        }
    }

    /**
     * Reports the overlay flag rather than the View visibility chain, so it is false whenever the
     * play button is hidden.
     */
    @Override
    public boolean isShown() {
        return overlayVisible;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
        // Locking before playback has started leaves the panel hidden; onPlaying shows it later
        // while still locked.
        if (locked && isPrepared) {
            if (completionView != null) {
                completionView.setVisibility(VISIBLE);
                completionView.show();
            }
        } else if (!locked) {
            if (completionView != null) {
                completionView.hide();
                completionView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onTouch() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRegister) {
            // Registered and unregistered with the same host context so the pair matches.
            lifecycleReceiver.register(hostContext);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycleReceiver != null && autoRegister) {
            lifecycleReceiver.unregister(hostContext);
        }
    }

    public void setCompletionEnabled(boolean enabled) {
        this.completionEnabled = enabled;
    }

    public void clearMessages() {
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_PROGRESS);
            handler.removeMessages(MSG_HIDE_OVERLAY);
        }
    }

    public void setBufferProgress(int secondaryProgress, int totalProgress) {
        if (coverView != null) {
            coverView.setBufferProgress(secondaryProgress, totalProgress);
        }
    }

    public void showControls(int ms, boolean showPlay) {
        // The icon refresh runs 100 ms after the call.
        showOverlay(ms, showPlay, 100);
    }

    public void showControlsDelayed(long delayMillis) {
        // Always hides after 3000 ms; delayMillis delays only the icon refresh.
        showOverlay(3000, false, delayMillis);
    }

    /**
     * With removeOld false only the flag changes and the next onVideoPause uses it. With it true
     * the cover is hidden at once, or shown only if the player is currently paused.
     */
    public void setShowPauseIcon(boolean shown, boolean removeOld) {
        this.showPauseIcon = shown;
        if (removeOld && coverView != null) {
            if (shown) {
                if (player != null && player.getVideoState() == Event.PAUSE) {
                    coverView.setVisibility(VISIBLE);
                }
            } else {
                coverView.setVisibility(INVISIBLE);
            }
        }
    }

    public interface ProgressListener {
        void onProgress(long progress, long total);
    }

    private PlaybackListener callback = new PlaybackListener() {

        @Override
        public void onError(int model, Exception e) {
            // Posted rather than applied directly, so setEnabled(false) runs on the handler's
            // thread after this callback returns.
            handler.sendEmptyMessage(MSG_DISABLE);
            if (eventListener != null) {
                eventListener.onError(model, e);
            }
            if (coverView != null) {
                // The cover comes back after an error only when showPlayIcon was set.
                if (controlsEnabled) coverView.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onPlaying() {
            // Removing before sending keeps a single progress loop running when onPlaying repeats.
            handler.removeMessages(MSG_REFRESH_PROGRESS);
            handler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
            // Flag the cp ready
            // 标记cp 准备完毕
            isPrepared = true;
            if (isLocked) {
                if (completionView != null) {
                    completionView.setVisibility(VISIBLE);
                    completionView.show();
                }
            }
            if (eventListener != null) {
                eventListener.onPlayingChanged(true);
            }
        }

        @Override
        public void onBuffering() {
            if (eventListener != null) {
                eventListener.onBuffering();
            }
        }

        @Override
        public void onIdle() {
            // One more refresh records the idle position; the loop stops itself as the player is
            // not playing.
            handler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
            // Flag cp not ready
            // 标记cp 没有准备完毕
            isPrepared = false;
            if (isLocked) {
                if (completionView != null) {
                    completionView.hide();
                    completionView.setVisibility(INVISIBLE);
                }
            }
            if (eventListener != null) {
                eventListener.onPlayingChanged(false);
            }
        }

        @Override
        public void onVideoComplete() {
            // Stops the loop and forces the bar to 100 so it ends full even if the last tick fell
            // short.
            handler.removeMessages(MSG_REFRESH_PROGRESS);

            if (progressBar != null) {
                progressBar.setProgress(100);
            }

            if (eventListener != null) {
                eventListener.onVideoComplete();
            }

            if (coverView != null) {
                if (controlsEnabled) coverView.setVisibility(VISIBLE);
            }

            if (completionEnabled) {
                // Shows the controls as fullscreen; since playback is over, the hide keeps
                // rescheduling and the button stays up.
                autoShowControls(true);
            }
        }

        @Override
        public void onVideoPause() {
            handler.removeMessages(MSG_REFRESH_PROGRESS);
            // The cover is shown on pause only after setShowPauseIcon(true, ...).
            if (showPauseIcon && coverView != null) {
                coverView.setVisibility(VISIBLE);
            }
            if (eventListener != null) {
                eventListener.onVideoPause();
            }
        }

        @Override
        public void onVideoReady() {
            if (eventListener != null) {
                eventListener.onVideoReady();
            }

        }

        @Override
        public void onVideoResume() {
            // Restarts the progress loop, hides the cover and switches the icon to the playing
            // bitmap.
            handler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
            if (coverView != null) {
                coverView.setVisibility(INVISIBLE);
            }
            updatePlayIcon();
            if (eventListener != null)
                eventListener.onVideoResume();
        }

        @Override
        public void onVideoStart() {
            // Same as resume, but the listener is told before the icon is updated.
            handler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
            if (coverView != null) {
                coverView.setVisibility(INVISIBLE);
            }
            if (eventListener != null)
                eventListener.onVideoStart();
            updatePlayIcon();
        }

        @Override
        public void onVideoStop() {
            handler.removeMessages(MSG_REFRESH_PROGRESS);
            if (progressBar != null) {
                // Like completion, the bar is filled and the cover restored, but controls are not
                // shown automatically.
                progressBar.setProgress(100);
            }
            if (coverView != null) {
                if (controlsEnabled) coverView.setVisibility(VISIBLE);
            }
            if (eventListener != null)
                eventListener.onVideoStop();
        }
    };
}
