package com.vivo.mobilead.antifraud.net.callback;

/**
 * Answer of {@link com.vivo.mobilead.antifraud.net.HttpClient}. On an error the request is sent
 * again while retries are left; {@link #onError} returns true once it gives up.
 */
public abstract class ResponseCallback<T> {
    public final RequestState state = new RequestState();

    public ResponseCallback(boolean retry, int maxRetries) {
        // Without retry only one send is allowed; e.g. 3 means the first send plus two retries.
        state.maxRetries = retry ? maxRetries : 1;
    }

    public abstract void onResponse(String response);

    public boolean onError(String message, int code) {
        // With maxRetries 3 the check runs at retryCount 0, 1 and 2, and the third error gives up.
        // A client of null means send was never called.
        if (state.aborted || state.client == null || state.retryCount + 1 >= state.maxRetries) {
            return true;
        }
        state.retryCount++;
        state.client.post(this);
        return false;
    }
}
