package com.vivo.ad.model;

import java.io.Serializable;

/** The policy's button settings: the button tactics (1 or 2 pick the reported button style). */
public class ButtonConfig implements Serializable {
    /**
     * Stays 0 unless filled in; the class has no setter.
     */
    private int tactics;

    public int getTactics() {
        return tactics;
    }
}
