package app.sdk.ads.media.core.container;

/** What a video ad's native part says about its playback: where it starts, in ms. */
public class NativeInfo {
    /**
     * Playback start in ms; 0 unless set.
     */
    public int startPosition;

    public int getStartPosition() {
        return startPosition;
    }
}
