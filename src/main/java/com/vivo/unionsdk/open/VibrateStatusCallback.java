package com.vivo.unionsdk.open;

/**
 * Answers queryVibrateStatus.
 */
public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
