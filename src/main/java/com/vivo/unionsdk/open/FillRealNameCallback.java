package com.vivo.unionsdk.open;

/**
 * Gets the real-name status after fillRealNameInfo.
 */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
