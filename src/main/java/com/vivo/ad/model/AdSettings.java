package com.vivo.ad.model;

import java.io.Serializable;

/**
 * Settings that an ad carries besides its server answer; its text is reported with the ad.
 */
public class AdSettings implements Serializable {
    private String text = "";

    public String getText() {
        return text;
    }
}
