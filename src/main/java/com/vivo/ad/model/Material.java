package com.vivo.ad.model;

import java.io.Serializable;

/** A material of the ad (image or text): its id is reported as the content id when the ad has no video. */
public class Material implements Serializable {
    /**
     * Null unless filled in; this class has no setter for it.
     */
    private String materialId;

    public String getMaterialId() {
        return materialId;
    }
}
