package ui.video.player;

/** Hears a player view's events. */
public interface VideoPlayerListener {
    void onPrepared(int videoWidth, int videoHeight);

    void onStart();

    void onCompletion();

    void onError(int what, Exception error);

    void onBufferingStart();

    void onBufferingEnd();

    void onSurfaceAvailable();

    void onSurfaceDestroyed();

    void onVideoSizeChanged(int videoWidth, int videoHeight);
}
