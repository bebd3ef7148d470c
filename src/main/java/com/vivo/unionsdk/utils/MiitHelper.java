package com.vivo.unionsdk.utils;

/**
 * Whether the phone's device-id service (MIIT) is linked into the app.
 */
public class MiitHelper {
    public static boolean isOutward() {
        try {
            // Class.forName also runs the class's static initializer. Catching Throwable covers
            // linkage and initializer errors, not only ClassNotFoundException.
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
