package com.vivo.sdkplugin.response;

import com.vivo.unionsdk.network.DataResult;

/**
 * The verify server's answer.
 */
public class ResponseData extends DataResult {
    /**
     * Values are only set here; any number never set stays 0 and any string stays null.
     */
    private int code;
    private String message;
    private int status;
    private String token;
    private String sessionId;
    private int expire;
    private int type;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setType(int type) {
        this.type = type;
    }
}
