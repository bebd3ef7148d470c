package com.vivo.unionsdk.network;

/**
 * Told the outcome of one DataLoader request: a failure, or the result its parser made.
 */
public interface DataLoadCallback {
    void onDataLoadFailed(LoadError error);

    void onDataLoadSucceeded(DataResult result);
}
