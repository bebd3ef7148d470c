/*
 * Carries a failure kind from DataLoadTask: 0 when the request failed, 1 when parsing failed, 2
 * when there was no usable response. Only kind 0 gets a message; any other kind leaves it null.
 */
package com.vivo.unionsdk.network;

import app.crypto.strings.StringDecryptor;

public class LoadError {
    private int code = -1;
    private String message;

    public LoadError(int loadErrorType) {
        this.code = loadErrorType;
        if (loadErrorType == 0) {
            message = StringDecryptor.decryptToString(new byte[]{}, 201);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
