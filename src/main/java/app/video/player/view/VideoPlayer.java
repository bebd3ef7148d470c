/*
 * Links a video view's playback callbacks to a PlayerTracker and to an attached AdNativeView
 * controller. The eventListener adapter receives each lifecycle event, updates the ready, paused
 * and started flags, and fires the matching tracker event. When the video becomes ready, the
 * current state is pushed to the controller, the duration is recorded, and a positive start
 * position triggers a seek. A Ticker built in the constructor reports elapsed time to the expire
 * counter and seeks on expiry. The controller and eventSink are assigned from outside and are used
 * without null checks in several paths.
 */
package app.video.player.view;

import app.ad.card.AdNativeView;
import app.ad.card.OptionsBuilder;
import ads.bidding.model.AdData;
import app.sdk.ads.media.core.container.NativeInfo;
import app.sdk.ads.media.core.container.PlayerHost;
import app.dispatch.handler.RequestHandler;
import app.sdk.ads.media.core.effects.BlurCallback;
import ads.bidding.helper.countdown.Ticker;
import ads.bidding.helper.countdown.TimerSink;
import app.sdk.ads.media.core.logging.Logger;
import app.sdk.ads.media.core.logging.LoggerHost;
import app.sdk.ads.media.core.tracking.player.ErrorEvent;
import app.sdk.ads.media.core.tracking.player.PlayerTracker;
import app.sdk.ads.media.core.ui.PlaybackListenerAdapter;
import ui.video.texture.AdRenderCallback;
import ui.video.texture.PlaybackListener;
import ad.render.container.AdControl;
import ad.render.container.view.request.Request2;
import ad.render.container.status.AdLoadStatus;
import ad.render.container.util.AdCounters;

import android.content.Context;

import java.util.ArrayList;

public class VideoPlayer implements RequestHandler, LoggerHost {
    public static final String logTag = "b";

    /**
     * Each callback calls the adapter's super method first, then updates the tracker. The paused
     * flag follows the most recent pause or resume event.
     */
    public final PlaybackListener eventListener = new PlaybackListenerAdapter() {
        @Override
        public void onVideoResume() {
            super.onVideoResume();
            player.onResume().execute();
            paused = false;
        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
            player.onPause().execute();
            paused = true;
        }

        @Override
        public void onVideoReady() {
            super.onVideoReady();
            ready = true;
            notifyState();
            // The duration falls back to 0 when no video view is attached.
            player.getProgress().setDuration(videoView == null ? 0 : videoView.getDuration());
            // For example, a startPosition of 5000 calls seekTo(5000) and sets position to 5000. A
            // value of 0 or less skips the seek.
            if (startPosition > 0) seek(startPosition, position);
        }

        @Override
        public void onVideoComplete() {
            super.onVideoComplete();
            handleComplete(true);
        }

        @Override
        public void onVideoStart() {
            super.onVideoStart();
            started = true;
            player.onStart().execute();
        }

        @Override
        public void onVideoStop() {
            super.onVideoStop();
            player.onStop().execute();
        }

        @Override
        public void onError(int msgType, Exception ex) {
            super.onError(msgType, ex);
            // Wraps the message type and exception with a fixed code and a true flag, then hands
            // the event to the tracker's event reporter.
            ErrorEvent event = new ErrorEvent(true, msgType, ex, 5003);
            player.getEvents().report(event);
        }
    };

    public AdRenderCallback videoView;

    public final Logger state = new Logger();
    public final OptionsBuilder requestBuilder = new OptionsBuilder();
    public AdNativeView controller;
    public AdControl eventSink;

    public PlayerTracker player;
    public final AdLoadStatus host;
    public final AdData config;

    public boolean ready;
    public boolean paused;
    public boolean closed = false;
    public boolean started;
    public Ticker progressTimer;

    public boolean autoPlay;
    /**
     * Read from NativeInfo in the constructor. It stays 0 when there is no NativeInfo, so no seek
     * happens on ready.
     */
    public int startPosition;
    public final int requestCode;
    public long position;

    public final ArrayList<String> sources = new ArrayList<>();

    public VideoPlayer(Context context,
                       final AdData config,
                       AdLoadStatus host) {
        this.config = config;
        this.host = host;
        NativeInfo nativeInfo = config.getNativeInfo();
        if (nativeInfo != null) {
            startPosition = nativeInfo.getStartPosition();
        }
        final boolean isReqEnabled = host.isRequestEnabled();
        // The request-enabled value is captured once, as a final boolean, so later changes on the
        // host do not change the timer's limit.
        setupProgressTimer(isReqEnabled);
        if (config instanceof PlayerHost && ((PlayerHost) config).isEnabled()) {
            BlurCallback.apply(config);
        }
        requestCode = -1;
        // Because requestCode is always -1 here, this comparison is false and paused starts as
        // false.
        paused = requestCode >= 0;
        BlurCallback.create(config);
        player = new PlayerTracker();
    }

    @Override
    public AdRenderCallback getSession() {
        return videoView;
    }

    @Override
    public void handle(Request2 request) {
        request.dispatchTo(this);
    }

    // Only the first position is forwarded to the player controls.
    public final void seek(long target, long current) {
        player.getControls().seekTo(target);
        position = target;
    }

    @Override
    public Logger getState() {
        return state;
    }

    public final void setupProgressTimer(final boolean requestEnabled) {
        (progressTimer = new Ticker(config)).setCallback(new TimerSink() {
            @Override
            public long getLimit() {
                // With requests disabled, the limit is the largest long value.
                return requestEnabled ? AdCounters.getEndDelay() : Long.MAX_VALUE;
            }

            @Override
            public void setElapsed(long duration) {
                if (config.isExpireEnabled()) {
                    // When expiry is enabled, eventSink must already be assigned, because it is
                    // dereferenced without a check.
                    eventSink.getExpireTime().setRemaining(duration);
                }
            }

            @Override
            public void onExpire(long position) {
                // The expiry seek runs only while a controller is attached, and it passes the
                // current position along.
                if (getController() != null) {
                    seek(position, VideoPlayer.this.position);
                }
            }
        });
    }

    public AdNativeView getController() {
        return controller;
    }

    public final void closeVideoView(final String closeSrc) {
        // Closing goes through the controller, but only when a video view exists. Otherwise it
        // only logs a warning.
        if (videoView == null) {
            ads.bidding.helper.Logger.logWarn(logTag, "closeVideoView, mVideoView is null");
            return;
        }
        controller.closeVideo(closeSrc);
    }

    public final void close() {
        // The closed flag makes close run once. A second call sends nothing.
        if (!closed) {
            closed = true;
            // A new builder is used rather than requestBuilder. It is reset, then marked not ready
            // and finished.
            OptionsBuilder options = new OptionsBuilder();
            options.reset();
            options.setReady(false);
            options.setFinished(true);
            controller.send(options.build());
        }
    }

    public final void notifyState() {
        // The controller must be non-null here, because notifyState is also called from
        // onVideoReady.
        OptionsBuilder options = new OptionsBuilder();
        options.setAutoPlay(autoPlay);
        options.setReady(ready);
        controller.send(options.build());
    }

    public final void handleComplete(boolean isFromEvent) {
        // A completion event only reports to the tracker. A direct call with false closes the
        // player and then the view, with source "closeVideoAuto".
        if (isFromEvent) {
            player.onComplete().execute();
            return;
        }
        close();
        closeVideoView("closeVideoAuto");
    }
}
