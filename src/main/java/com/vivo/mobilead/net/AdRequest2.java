package com.vivo.mobilead.net;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * One HTTP request of the SDK: method (1 GET, 2 POST, another code the connection's own GET),
 * address, parameters, and the parsing
 * of its answer, whose result goes to the download callback.
 */
public abstract class AdRequest2 {
    private final int method;
    private final String url;
    private final AdDownloadCallback downloadCallback;
    private boolean post;
    private boolean valid = true;

    public AdRequest2(int method, String url, AdDownloadCallback downloadCallback) {
        this.method = method;
        this.url = url;
        this.downloadCallback = downloadCallback;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public boolean requiresLogin() {
        return false;
    }

    public boolean isLoggedIn() {
        return true;
    }

    public String getCharset() {
        return "UTF-8";
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public boolean isPost() {
        return post;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    /** Subclasses set their request headers here, before the connection is used. */
    public void prepare(HttpURLConnection conn) {
    }

    public Map<String, String> getParams() {
        return getParams2();
    }

    public Map<String, String> getParams2() {
        return null;
    }

    public Object parse(AdResponse response) throws AdException {
        return parseResponse(response);
    }

    public abstract Object parseResponse(AdResponse response) throws AdException;

    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        if (downloadCallback != null) {
            downloadCallback.onResult(result);
        }
    }
}
