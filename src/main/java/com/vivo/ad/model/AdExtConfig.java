package com.vivo.ad.model;

import java.io.Serializable;

/** An extra config the ad was served under: its id and name are reported when it is on and available. */
public class AdExtConfig implements Serializable {
    /**
     * All fields keep the Java defaults (false, null, 0) unless filled in from outside, since the
     * class has only getters.
     */
    private boolean enabled;
    private boolean available;
    private String configId;
    private String configName;
    private int version;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getConfigId() {
        return configId;
    }

    public String getConfigName() {
        return configName;
    }

    public int getVersion() {
        return version;
    }
}
