package ui.video.texture;

/** A video player as its overlay sees it: playback, position, state, sound and listener. */
public interface VideoPlayer {
    PlaybackListener getPlaybackListener();

    void setPlaybackListener(PlaybackListener listener);

    boolean isPlaying();

    void play();

    void pause();

    int getCurrentPosition();

    int getDuration();

    Event getVideoState();

    void mute();

    void unmute();
}
