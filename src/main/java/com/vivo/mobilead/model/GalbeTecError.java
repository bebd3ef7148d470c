package com.vivo.mobilead.model;

/**
 * A failed image or file load: message and code.
 */
public class GalbeTecError {
    private final String msg;
    private final int code;

    public GalbeTecError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
