package com.vivo.unionsdk.network;

import java.io.InputStream;

/**
 * A load that takes the response body as a stream (a download) instead of parsed JSON.
 */
public abstract class DataLoadListener implements DataLoadCallback {
    public abstract void onDataLoaded(InputStream inputStream);

    /**
     * Left empty because a stream load gets its body through onDataLoaded instead.
     */
    @Override
    public void onDataLoadSucceeded(DataResult result) {
    }
}
