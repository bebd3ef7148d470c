/*
 * Stand-in for the Kuaishou ad SDK's entry (outside code, not in the first commit): the SDK is
 * not present (no version), and its load manager answers every request with "no ad".
 */
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        // This is empty, while the real SDK returns its version.
        return "";
    }
}
