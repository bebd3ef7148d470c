package com.vivo.unionsdk.open;

/**
 * Registered through registerSecretaryHandler. It is told the enabled state with a reason, and the
 * message count.
 */
public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int reason);

    void onMessageCountChanged(int count);
}
