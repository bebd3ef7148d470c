package com.vivo.unionsdk.open;

/**
 * Only this subtype of InitCallback is told when init ends; for other callbacks VivoConfigInfo
 * returns null.
 */
public interface SdkInitCallback extends InitCallback {
    void onInitFinished();
}
