/*
 * Stand-in for the quick-app platform's request com.vivo.hybrid.sdk.Request (outside code, not
 * in the first commit): an action name and its parameters.
 */
package com.vivo.hybrid.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String action;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public Request(String action) {
        this.action = action;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, int value) {
        params.put(key, value);
    }

    public void addParam(String key, boolean value) {
        params.put(key, value);
    }
}
