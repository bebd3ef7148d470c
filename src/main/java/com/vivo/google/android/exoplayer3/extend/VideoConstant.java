package com.vivo.google.android.exoplayer3.extend;

/**
 * Constants of the SDK's video playback.
 */
public final class VideoConstant {
    private VideoConstant() {
    }

    /** The engine that plays a video. */
    public enum PlayerType {
        EXO
    }
}
