package ui.video.texture;

/** The states of a video player. */
public enum Event {
    UNINITIALIZED, PREPARED, PLAY, PAUSE, COMPLETE, ERROR
}
