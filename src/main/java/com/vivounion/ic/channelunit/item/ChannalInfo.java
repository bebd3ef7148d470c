package com.vivounion.ic.channelunit.item;

/**
 * The channel read from an APK, or the reason it could not be read.
 */
public class ChannalInfo {
    private final String channel;
    public final Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    /**
     * Needs both a channel and no exception. A null channel alone also counts as a failure.
     */
    public boolean isRight() {
        return mException == null && channel != null;
    }

    public String getChannel() {
        return channel;
    }
}
