package com.vivo.adloadsdk.loader;

/** A plugin component could not be started. */
public class LaunchException extends Exception {
    public LaunchException(Throwable cause) {
        // The message is taken from the cause.
        super(cause);
    }
}
