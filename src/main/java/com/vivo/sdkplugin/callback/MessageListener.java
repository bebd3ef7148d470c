package com.vivo.sdkplugin.callback;

/**
 * Hears the result code that the service app sends back for a command.
 */
public interface MessageListener {
    void onResult(int result);
}
