package app.sdk.ads.media.core.logging;

/** What keeps a log state. */
public interface LoggerHost {
    /**
     * Returns the log state this player keeps.
     */
    Logger getState();
}
