package com.vivo.mobilead.manager;

/**
 * Which outside ad networks the SDK may use (GalbeTecHelper.getSdkConfig): the app bundles
 * all three and no file turns one off, so each is on; AdSdkDetector still checks that each
 * network's classes are there.
 */
public class SdkConfig {
    /**
     * Every answer is a fixed true; the class holds no state.
     */
    public boolean isThird() {
        return true;
    }

    public boolean isTt() {
        return true;
    }

    public boolean isGdt() {
        return true;
    }

    public boolean isKs() {
        return true;
    }
}
