package com.vivo.unionsdk.open;

/**
 * Answers paySign with a result code and a message.
 */
public interface SignPayResultCallback {
    void onSignPayResult(int resultCode, String message);
}
