package app.sdk.ads.media.core.logging;

/** The log state that a player keeps for itself (LoggerHost.getState); nothing is read from it yet. */
public class Logger {
}
