package com.vivo.unionsdk.network;

/**
 * What a DataParser made of a response.
 */
public class DataResult {
    /**
     * Its type is set by the DataParser that filled it.
     */
    private Object data;
    /**
     * It stays 0 until setCode is called.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
