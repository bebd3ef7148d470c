package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.round.RoundCornerView;

/**
 * The video of a banner or small card ad: the ad's video player in rounded corners; a tap on it
 * goes to the click listener, and the player's events to the media listener.
 */
public class AdVideoController extends RoundCornerView implements MediaCallback {
    private final VideoPlayerView playerView;
    private MediaListener mediaListener;
    private MediaListener videoViewCallback;
    private boolean smallEndingCardStyle;
    private boolean playing;
    private boolean completed;

    public AdVideoController(Context context, int radius) {
        super(context);
        setRadius(radius);
        playerView = new VideoPlayerView(context);
        playerView.setMediaCallback(this);
        // The player fills the rounded frame at whatever size the frame is given.
        addView(playerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    /** A second listener of the video's start (null: none). */
    public void setVideoViewCallback(MediaListener callback) {
        this.videoViewCallback = callback;
    }

    public void setBtnClickListener(ADWidgetClickListener listener) {
        setOnADWidgetClickListener(listener);
    }

    /** Whether the end of the video shows the small ending card (the card's own look). */
    public void setShowSmallEndingCardStyle(boolean small) {
        this.smallEndingCardStyle = small;
    }

    /** Binds the ad's video; the source and scene are the report's, the audio focus the host's choice. */
    public void bindAd(AdInfo adInfo, String sourceAppend, String scene, Boolean audioFocus) {
        // A new ad clears completion, so isCompleted speaks only of the video now bound.
        completed = false;
        playerView.bindAdData(adInfo);
    }

    public void play() {
        playerView.resume();
    }

    public void pause() {
        playerView.pause();
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void onVideoPrepared() {
        // The player's prepared event reaches the media listener as onVideoCached.
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onVideoError(int what, int extra, String msg) {
        // Errors, stops, pauses and completion clear playing; only start and resume set it. So
        // isPlaying follows the player's last event, not the play() and pause() calls.
        playing = false;
        if (mediaListener != null) {
            mediaListener.onVideoError(new VivoAdError(what, msg));
        }
    }

    @Override
    public void onProgress(long currentPosition, long totalDuration) {
    }

    @Override
    public void onVideoStop() {
        playing = false;
    }

    @Override
    public void onVideoStart() {
        playing = true;
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
        // Only the start event reaches the second callback; every other event goes to
        // mediaListener alone.
        if (videoViewCallback != null) {
            videoViewCallback.onVideoStart();
        }
    }

    @Override
    public void onVideoCompletion() {
        playing = false;
        // Stays true until the next bindAd, even if the video is resumed after completing.
        completed = true;
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
    }

    @Override
    public void onVideoPause() {
        playing = false;
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        playing = true;
        if (mediaListener != null) {
            // A resume reaches the listener as onVideoPlay, not onVideoStart.
            mediaListener.onVideoPlay();
        }
    }
}
