package com.vivo.mobilead.model.constants;

/** Constants of the unified ad layer. */
public final class UnifiedSdkConstants {
    /** The reason given with an action that a click on the ad started. */
    public static final int REASON_CLICK = 1;

    private UnifiedSdkConstants() {
    }
}
