package com.vivo.ad.model;

import java.io.Serializable;

/** The gift (reward currency) config of an ad policy: its type 1 or 2 is reported as currency type 2 or 3. */
public class GiftConfig implements Serializable {
    /**
     * Stays 0 unless filled in; the class has no setter.
     */
    private int type;

    public int getType() {
        return type;
    }
}
