package com.vivo.unionsdk.open;

/**
 * Registered through registerAccountCallback. It is told of a login, a logout with its reason, and
 * a cancelled login.
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int reason);

    void onVivoAccountLoginCancel();
}
