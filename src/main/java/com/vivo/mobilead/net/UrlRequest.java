package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

import java.util.concurrent.Callable;

/**
 * Fetches one of an ad's materials into the disk cache; gives 0 when it is there, else the
 * error code, and tells the callback, whose error names the ad source.
 */
public class UrlRequest implements Callable<Integer> {
    private final String source;
    private final String url;
    private final AdCallback callback;

    public UrlRequest(String source, String url, AdCallback callback) {
        this.source = source;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() {
        AdError error;
        try {
            Object result = new AdHttpExecutor(new AdRequest(url, null)).execute();
            if (result instanceof AdRequest.AdResponse && ((AdRequest.AdResponse) result).success) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return 0;
            }
            error = new AdError(40214, "not cached", null, (int[]) null);
        } catch (AdException e) {
            error = new AdError(e.getErrorCode(), e.getErrorMsg(), null, (int[]) null);
        }
        error.setADID(source);
        if (callback != null) {
            callback.onError(error);
        }
        return error.getErrorCode();
    }
}
