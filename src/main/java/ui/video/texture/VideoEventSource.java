package ui.video.texture;

/** An overlay over a video player: it follows a player, sets its sound, shows or hides itself. */
public interface VideoEventSource {
    /** Hears the video events that an overlay passes on. */
    interface VideoEventListener {
        void onError(int what, Exception error);

        void onBuffering();

        void onVideoComplete();

        void onVideoPause();

        void onVideoReady();

        void onVideoResume();

        void onVideoStart();

        void onVideoStop();
    }

    void setPlayer(VideoPlayer player);

    void setVolume(float volume);

    void show();

    void hideOverlay();

    boolean isShown();
}
