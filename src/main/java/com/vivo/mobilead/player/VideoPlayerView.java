/*
 * Shows a still image in place of video playback. bindAdData loads a cover image; a one-second
 * timer then moves a simulated position forward and reports progress until the configured duration
 * is reached, and completion reports an event and resets the view. An int state records the phase
 * (4 started, 5 paused, 6 resumed, 10 completed, 11 reset), and the runnables posted to the
 * main-thread handler read and change it, while the timer runs on its own scheduled executor and
 * posts each tick back. initView must run before bindAdData, because a successful image load
 * writes into adView.
 */
package com.vivo.mobilead.player;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdClickView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BaseVideoView implements S7View {
    /**
     * Non-null only while the progress timer runs; startProgressTimer treats it as a guard, and
     * stopProgressTimer shuts it down and sets it back to null.
     */
    private ScheduledExecutorService scheduler;

    private PlayParams playParams;
    private MediaCallback mediaCallback;
    private int state = 1;

    private String strA = ByteDecoder.decryptToString(new byte[]{}, 132);
    private String strD = ByteDecoder.decryptToString(new byte[]{}, 61);
    private String strE = ByteDecoder.decryptToString(new byte[]{}, 79);
    private static final String TAG = PlayerConstants.class.getSimpleName();

    private Handler handler = new Handler(Looper.getMainLooper());
    private float touchY;
    private AdClickView adView;
    private boolean resumeOnWindowFocus = true;

    private AdInfo adData;
    /**
     * Defaults to 15 and is overwritten by getDuration whenever a policy is present.
     */
    private int durationSeconds = 15;
    /**
     * Simulated playback position in milliseconds, raised by 1000 on each timer tick and rounded
     * to whole seconds by seekTo.
     */
    private int currentPosition;
    private long lastPosition;
    /**
     * Target length in milliseconds, taken from the policy; it stays 0 without a policy, so the
     * first timer tick already counts as complete.
     */
    private int durationMillis;
    private int maxPosition;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
    }

    /**
     * The state changes at once on the calling thread, while the view changes are posted to the
     * main looper because views may only be touched there.
     */
    private void hideOnError() {
        try {
            state = 11;
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void bindAdData(AdInfo data) {
        this.adData = data;
        AdAppInfo endcardInfo = data.getEndcardInfo();
        String cover = null;
        // The cover URL is the first entry of the end-card info's permission list; a missing or
        // empty list leaves cover null, so no image is loaded.
        if (endcardInfo != null && endcardInfo.getPermissionList() != null && !endcardInfo.getPermissionList().isEmpty()) {
            cover = endcardInfo.getPermissionList().get(0);
        }

        if (!TextUtils.isEmpty(cover))
            ResourceLoader.getInstance().loadWithCallback(cover, new ImageLoadCallback() {
                @Override
                public void onError(GalbeTecError error) {
                    String msg = ByteDecoder.decryptToString(new byte[]{}, 192) + error.getMsg();
                    VADLog.e(ByteDecoder.decryptToString(new byte[]{}, 114), msg);

                    // Load failures reach the media callback as error 40214 with extra 0 and the
                    // loader's message.
                    if (mediaCallback != null)
                        mediaCallback.onVideoError(40214, 0, error.getMsg());
                }

                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    VideoPlayerView.this.adView.setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoPrepared();
                    }
                    // notifyStart also calls startProgressTimer from a posted runnable; the
                    // scheduler guard in startProgressTimer makes whichever call runs second do
                    // nothing.
                    notifyStart();
                    startProgressTimer();
                }
            });
        AdConfig policy = data.getPolicy();
        if (policy != null) {
            // For example, a minimum interval of 5 gives durationMillis 5000, and maxPosition is
            // then raised to at least 5000 if the retry count is smaller.
            durationMillis = policy.getMinIntervalSeconds() * 1000;
            maxPosition = policy.getMaxRetryCount();
            maxPosition = maxPosition < durationMillis ? durationMillis : maxPosition;
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        // With a policy whose interval is 10, this stores 10 in durationSeconds and returns 10000.
        return (adData != null && adData.getPolicy() != null) ? (durationSeconds = adData.getPolicy().getMinIntervalSeconds()) * 1000 : durationSeconds;
    }

    /**
     * Builds the clickable ad image view and the playback parameters
     */
    @Override
    public void initView() {
        adView = new AdClickView(getContext());
        adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        adView.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                // Widget clicks inside the image are turned into a click on this view, so
                // listeners attached to the player receive them.
                VideoPlayerView.this.performClick();
            }
        });
        addView(adView);
        setBackgroundColor(Color.BLACK);
        playParams = new PlayParams();
        initLoadingView();
    }


    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public void pause() {
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Pausing takes effect only from started (4) or resumed (6). In any other
                    // state the posted runnable does nothing, so repeated pause calls are
                    // harmless.
                    if ((state == 4) || (state == 6)) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        loadingView.setVisibility(GONE);
                        state = 5;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 0), e.getMessage() + "");
                }
            }
        });

    }

    @Override
    public void reset() {
        lastPosition = 0;
        stopProgressTimer();
        hideOnError();
    }

    /**
     * Resumes on focus gain if playback was running when focus was lost; pauses on focus loss
     *
     * @param hasWindowFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnWindowFocus) {
                resume();
            }
        } else {
            // Records whether playback was running (state 4 or 6) before focus was lost, so that
            // regaining focus resumes only playback this pause stopped.
            resumeOnWindowFocus = isPaused();
            pause();
        }
    }


    /**
     * Resumes playback; only takes effect in the paused state
     */
    @Override
    public void resume() {
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only the paused state (5) can resume; it moves to 6 and restarts the timer,
                    // which continues from the retained currentPosition.
                    if (state == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        loadingView.setVisibility(GONE);
                        state = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    VADLog.e(ByteDecoder.decryptToString(new byte[]{}, 176), e.getMessage() + "");
                }
            }
        });
    }

    public boolean isPaused() {
        return (state == 4) || (state == 6);
    }

    @Override
    public void setMediaCallback(MediaCallback callback) {
        this.mediaCallback = callback;
    }

    @Override
    public void setNeedLooper(boolean enable) {
    }


    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = event.getY();
                        if (!intercept) {
                            // When not intercepting, a release more than 5 dp above or below the
                            // press point counts as a scroll and is consumed, so it does not fire
                            // a click. For example, a 20 dp drag returns true, while a 2 dp jitter
                            // falls through to false.
                            if (Math.abs(upY - touchY) > DensityUtils.dip2px(getContext(), 5.0F)) {
                                return true;
                            }
                        }
                        break;

                    default:
                        break;
                }

                return false;
            }
        });
    }

    public void onPlaybackComplete() {
        state = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        // Marks the play as finished before reporting, so the event uses playStatus 1 along with
        // the progress, duration and extra already held in playParams.
        playParams.playStatus = 1;
        AdReportUtils.reportMultiEvent(playParams.ad, playParams.source, playParams.token, playParams.scene, 1, playParams.progress, playParams.duration, playParams.eventType, null, playParams.extra);
        // reset stops the timer and moves the state to 11, so no further ticks follow completion.
        reset();
    }

    public void notifyStart() {
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    // Any earlier state can be forced to started (4) here, unlike pause and
                    // resume, which check the state first.
                    state = 4;
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    VADLog.e(ByteDecoder.decryptToString(new byte[]{}, 97), e.getMessage() + "");
                }
            }
        });
    }

    /**
     * Advances the simulated playback position by one second per tick and completes at the configured duration
     */
    public void startProgressTimer() {
        // Returns at once while a scheduler already exists, so at most one timer ticks at a time.
        if (scheduler != null) return;
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first tick runs immediately and then one runs every 1000 ms; the work itself is
        // posted to the main handler, so callbacks reach mediaCallback on the main thread.
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (scheduler == null || scheduler.isShutdown()) {
                    reset();
                }
                // With durationMillis 5000, the ticks report 0 to 4000 and raise the position each
                // time; the tick that sees 5000 triggers completion instead.
                if (currentPosition >= durationMillis) {
                    handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlaybackComplete();
                            handler.removeCallbacks(this);
                        }
                    });
                } else {
                    handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mediaCallback != null) {
                                mediaCallback.onProgress(currentPosition, getDuration());
                            }
                            // The position is raised after reporting, so each onProgress shows the
                            // position at the start of that second.
                            currentPosition += 1000;

                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            if (scheduler != null) {
                // shutdownNow also cancels the periodic task, and setting the field to null lets a
                // later startProgressTimer create a new scheduler.
                scheduler.shutdownNow();
                scheduler = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The position is clamped at 0 and rounded down to a whole second; for example, 2750 becomes
     * 2000 and -300 becomes 0, and lastPosition keeps the same value.
     */
    public void seekTo(int position) { currentPosition = Math.max(0, position) / 1000 * 1000; lastPosition = currentPosition; }
}
