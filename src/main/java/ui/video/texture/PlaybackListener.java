package ui.video.texture;

/** Hears a video player's playback states. */
public interface PlaybackListener {
    void onError(int what, Exception error);

    void onPlaying();

    void onBuffering();

    void onIdle();

    void onVideoComplete();

    void onVideoPause();

    void onVideoReady();

    void onVideoResume();

    void onVideoStart();

    void onVideoStop();
}
