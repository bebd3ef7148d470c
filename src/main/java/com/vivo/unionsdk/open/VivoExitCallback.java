package com.vivo.unionsdk.open;

/**
 * Answers exit: the player either confirmed or cancelled.
 */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
