package com.vivo.unionsdk.open.template;

import android.content.Context;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;

/**
 * A named call to the client, built step by step and sent through the client's doCall.
 */
public class SdkCall {
    private final String call;
    private Context context;
    private SdkCallback callback;

    /**
     * The constructor is private, so every call starts from newCall.
     */
    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    /**
     * Context and callback stay null unless they are set.
     */
    public SdkCall withContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    public void call() {
        // Goes through the proxy, so a call made before the client is ready is queued.
        ActivityInfoRegistry.getInstance().getProxyClient().doCall(this);
    }

    public String getCall() {
        return call;
    }

    public Context getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }
}
