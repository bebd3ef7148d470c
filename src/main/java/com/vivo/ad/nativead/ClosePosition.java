package com.vivo.ad.nativead;

/**
 * The corner of a native ad where its close button sits.
 */
public enum ClosePosition {
    /**
     * The ordinals follow this order, from 0 for LEFT_TOP to 3 for RIGHT_BOTTOM.
     */
    LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
