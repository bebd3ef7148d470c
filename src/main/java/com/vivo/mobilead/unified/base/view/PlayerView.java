package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.player.VideoPlayerView;

/**
 * The template's video player (element 8005): the ad's video player with a thin progress bar
 * along its bottom; it plays once enabled when set to play by itself, and hands the player's
 * events to its callback.
 */
public class PlayerView extends NativeViewBase {
    private final VideoPlayerView player;
    private final ProgressBar progressBar;
    private boolean autoPlay;
    private boolean sound;

    public PlayerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        Context ctx = context.forViewConstruction();
        FrameLayout frame = new FrameLayout(ctx);
        player = new VideoPlayerView(ctx);
        frame.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 lets setProgress take a percentage directly.
        progressBar.setMax(100);
        frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (2 * ctx.getResources().getDisplayMetrics().density), Gravity.BOTTOM));
        __mNative = frame;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCallback(MediaCallback callback) {
        player.setMediaCallback(callback);
    }

    /** The share (0-100) of the video played, shown by the bar. */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /** Plays (when set to play by itself) or pauses the video. */
    public void setPlayEnabled(boolean enabled) {
        // Enabling does nothing unless autoPlay is set; disabling always pauses.
        if (enabled && autoPlay) {
            player.resume();
        } else if (!enabled) {
            player.pause();
        }
    }

    /** Binds the ad's video (the position id, back link and show/source types are the report's). */
    public void bindAd(AdInfo adInfo, String posId, BackUrlInfo backUrlInfo, int showType, int sourceType) {
        // Only the AdInfo reaches the player.
        player.bindAdData(adInfo);
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    /** Stops the video and rewinds it. */
    public void stop() {
        // Paused before reset, so it is not playing while it rewinds.
        player.pause();
        player.reset();
    }

    public void destroy() {
        // Only stops the video; the player itself is not released here.
        stop();
    }

    /** Moves the video to the position (ms). */
    public void seekTo(int position) {
        player.seekTo(position);
    }

    /** Sound on or off; the wrapped player shows the ad's cover over a timer and plays no audio, so it is kept here. */
    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public static class Builder {
        private int playMode;
        private boolean mute;

        public Builder setPlayMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new PlayerView(context, viewCache);
        }
    }

    public static class PlayerViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new PlayerView(context, cache);
        }
    }
}
