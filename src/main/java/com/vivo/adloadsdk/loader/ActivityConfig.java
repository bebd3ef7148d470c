/*
 * Holds a plain copy of an activity's manifest attributes so that launch code can choose a
 * container activity by launch mode and process without keeping the ActivityInfo. fromActivityInfo
 * is the only factory and fills every field, and name comes from the parent class.
 */
package com.vivo.adloadsdk.loader;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

public class ActivityConfig extends BaseEntity {
    public int launchMode;
    public int theme;
    public int softInputMode;
    public int configChanges;
    public int screenOrientation;
    public String processName;
    public int flags;

    public ActivityConfig() {
    }

    public static ActivityConfig fromActivityInfo(ActivityInfo info) {
        ActivityConfig config = new ActivityConfig();
        config.name = info.name;
        Bundle metaData = info.metaData;

        config.launchMode = info.launchMode;
        config.softInputMode = info.softInputMode;
        config.configChanges = info.configChanges;
        config.screenOrientation = info.screenOrientation;
        // A null or empty process name leaves processName null, and
        // ContainerLauncher.resolveContainerClass then treats the activity as running in the
        // host's own process.
        if (!TextUtils.isEmpty(info.processName)) {
            config.processName = info.processName;
        }

        config.theme = info.theme;
        config.flags = info.flags;
        return config;
    }

    @Override
    public String toString() {
        // Joins each field after a label, but flags and theme's meaning are shown only as raw
        // ints, and flags is left out.
        return ByteDecoder.decode(new byte[]{}, 107) + name + '\'' + ByteDecoder.decode(new byte[]{}, 86) + this.launchMode + ByteDecoder.decode(new byte[]{}, 52) + this.theme + ByteDecoder.decode(new byte[]{}, 62) + this.softInputMode + ByteDecoder.decode(new byte[]{}, 131) + this.configChanges + ByteDecoder.decode(new byte[]{}, 205) + this.screenOrientation + StringDecryptor.decryptToString(new byte[]{}, 109) + this.processName + '}';
    }
}
