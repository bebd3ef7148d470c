package com.vivo.unionsdk.open;

/**
 * Answers doAuthentication: verifyOk, or verifyFailed with an error code.
 */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int errorCode);
}
