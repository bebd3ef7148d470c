package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * v1 channels: the ZIP comment ends with the channel's UTF-8 bytes, their length as two
 * little-endian bytes, and the magic MAGIC.
 */
public class V1ChannelReader {
    public static final String MAGIC = "VUCHNL";

    /** The channel in the comment, null when the comment holds none. */
    static String channelOf(byte[] comment) {
        byte[] magic = MAGIC.getBytes(StandardCharsets.US_ASCII);
        // Index where the magic would start.
        int end = comment.length - magic.length;
        // A comment shorter than the magic plus two length bytes makes end < 2 and gives null
        // without reading further.
        if (end < 2 || !new String(comment, end, magic.length, StandardCharsets.US_ASCII).equals(MAGIC)) {
            return null;
        }
        // Little-endian length just before the magic. Example: a 14-byte comment "abcdef", 06 00,
        // "VUCHNL" gives end 8, len 6, and channel "abcdef" from index 0.
        int len = (comment[end - 2] & 0xff) | ((comment[end - 1] & 0xff) << 8);
        // The channel must fit before the length bytes. Any bytes before it are ignored.
        if (len > end - 2) {
            return null;
        }
        return new String(comment, end - 2 - len, len, StandardCharsets.UTF_8);
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try {
            String channel = channelOf(ApkBlocks.comment(apk));
            return channel == null
                ? new ChannalInfo(null, new IllegalStateException("no v1 channel in " + apk))
                : new ChannalInfo(channel, null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
