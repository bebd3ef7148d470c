package com.vivo.mobilead.model;

/**
 * What the app lets the SDK read about the phone; the app overrides what it restricts.
 */
public abstract class VCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUseMac() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseIp() {
        return true;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }

    /** The advertising id (OAID) the app hands the SDK; null when it gives none. */
    public String getOaid() {
        return null;
    }
}
