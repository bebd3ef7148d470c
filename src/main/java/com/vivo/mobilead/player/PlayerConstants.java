package com.vivo.mobilead.player;

/**
 * The ad video player's constants; its simple name tags the player's log lines.
 */
public final class PlayerConstants {
    /**
     * Private, so this holder of constants is never instantiated.
     */
    private PlayerConstants() {
    }
}
