package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * v2 channels: a pair of the APK Signing Block with the id CHANNEL_ID holds the channel as
 * UTF-8 text.
 */
public class V2ChannelReader {
    public static final int CHANNEL_ID = 0x76436e6c;

    public static ChannalInfo readChannl(File apk, String packageName) {
        try {
            byte[] value = ApkBlocks.signingBlockValue(apk, CHANNEL_ID);
            // A missing block or pair becomes a failed ChannalInfo carrying an
            // IllegalStateException, so callers can fall back to v1.
            return value == null
                ? new ChannalInfo(null, new IllegalStateException("no v2 channel in " + apk))
                : new ChannalInfo(new String(value, StandardCharsets.UTF_8), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
