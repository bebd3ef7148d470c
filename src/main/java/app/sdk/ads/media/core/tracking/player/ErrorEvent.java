package app.sdk.ads.media.core.tracking.player;

/** A playback error as reported: whether it ends playback, the player's error kind, the cause and the report code. */
public class ErrorEvent {
    public final boolean fatal;
    public final int type;
    public final Exception cause;
    public final int code;

    /**
     * code is what PlayerTracker records in its event list.
     */
    public ErrorEvent(boolean fatal, int type, Exception cause, int code) {
        this.fatal = fatal;
        this.type = type;
        this.cause = cause;
        this.code = code;
    }
}
