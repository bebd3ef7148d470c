package com.vivo.unionsdk.open;

/**
 * Gets the channel info that getChannelInfo read.
 */
public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
