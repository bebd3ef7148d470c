package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * Tells where an APK keeps its channel and reads it from there.
 */
public class ChannelReaderUtil {
    /** 2 for a v2 (signing block) channel, 1 for a v1 (comment) channel, 0 for none. */
    public static int getMode(File apk, String packageName) {
        // Reads the file up to twice. v2 is tried first, so an APK carrying both reports 2.
        if (V2ChannelReader.readChannl(apk, packageName).isRight()) {
            return 2;
        }
        return V1ChannelReader.readChannel(apk, packageName).isRight() ? 1 : 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        ChannalInfo v2 = V2ChannelReader.readChannl(apk, packageName);
        // A v2 channel wins over a v1 one. When both fail, the v1 result with its exception is
        // returned.
        return v2.isRight() ? v2 : V1ChannelReader.readChannel(apk, packageName);
    }
}
