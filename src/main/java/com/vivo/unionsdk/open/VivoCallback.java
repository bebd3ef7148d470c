package com.vivo.unionsdk.open;

public interface VivoCallback {
    /**
     * Answers sendCommand with the function name, a code and data.
     */
    void onCallbackResult(String function, String code, String data);
}
