package app.sdk.ads.media.core.container;

/** An ad whose host plays the video itself, when enabled. */
public interface PlayerHost {
    /**
     * True when the host plays the video itself.
     */
    boolean isEnabled();
}
