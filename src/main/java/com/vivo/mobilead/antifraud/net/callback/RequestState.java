package com.vivo.mobilead.antifraud.net.callback;

import com.vivo.mobilead.antifraud.net.HttpClient;

/**
 * One request's state: what is sent where, how often it was retried, whether it was aborted.
 */
public final class RequestState {
    /**
     * Volatile so that a flag set on one thread is seen by the thread that checks it before
     * retrying.
     */
    public volatile boolean aborted;
    public int retryCount;
    /**
     * Counts all sends allowed, including the first.
     */
    public int maxRetries;
    public byte[] body;
    public String endpoint;
    public boolean json;
    public HttpClient client;
}
