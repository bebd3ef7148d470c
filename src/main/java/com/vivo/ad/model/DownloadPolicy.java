package com.vivo.ad.model;

import java.io.Serializable;

/** The policy's download settings: the network type downloads may use (1 or 2 are reported). */
public class DownloadPolicy implements Serializable {
    /**
     * Stays 0 unless filled in; the class has no setter.
     */
    private int netType;

    public int getNetType() {
        return netType;
    }
}
