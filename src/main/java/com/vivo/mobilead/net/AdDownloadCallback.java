package com.vivo.mobilead.net;

/**
 * Receives what a request's answer was parsed into.
 */
public interface AdDownloadCallback<T> {
    void onResult(T result);
}
