package com.vivo.mobilead.player;

/**
 * Hears the state of an ad's video: prepared, started, progress, paused, resumed, stopped,
 * completed or failed.
 */
public interface MediaCallback {
    void onVideoPrepared();

    void onBufferingUpdate(int percent);

    void onVideoError(int what, int extra, String msg);

    /**
     * Both position and total are passed so listeners can work out the fraction without asking the
     * view.
     */
    void onProgress(long currentPosition, long totalDuration);

    void onVideoStop();

    void onVideoStart();

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();
}
