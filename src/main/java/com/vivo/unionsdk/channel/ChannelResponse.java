package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataResult;

/**
 * The server's answer about the app's channel.
 */
public class ChannelResponse extends DataResult {
    private int code;
    private String channel;
    private boolean channelConfirmed;

    public boolean isSuccess() {
        // Only code 0 means success, and an unset code is also 0.
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isChannelConfirmed() {
        return channelConfirmed;
    }

    public void setChannelConfirmed(boolean channelConfirmed) {
        this.channelConfirmed = channelConfirmed;
    }
}
