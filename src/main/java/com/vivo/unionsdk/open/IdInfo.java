package com.vivo.unionsdk.open;

/** The phone's advertising ids. */
public interface IdInfo {
    /**
     * Callers get no IdInfo at all, because Device.getDeviceAvalidIds returns null.
     */
    String getVaid();
}
