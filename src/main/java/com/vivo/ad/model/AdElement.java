package com.vivo.ad.model;

import java.io.Serializable;

/** An element of the ad that a click hit (its type, whether it counts, and its content). */
public class AdElement implements Serializable {
    private boolean enabled;
    private int type;
    /**
     * Empty after the no-arg constructor; the other constructor keeps whatever it is given, null
     * included.
     */
    private String content = "";

    public AdElement() {
    }

    public AdElement(boolean enabled, int type, String content) {
        this.enabled = enabled;
        this.type = type;
        this.content = content;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
