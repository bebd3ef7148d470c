package com.vivo.ad.model;

import java.io.Serializable;

/** An action the user took on the ad (its type picks the event key of AdReportUtils.reportAdAction), with its title and mode. */
public class ActionItem implements Serializable {
    /**
     * No setters or constructor: values come in through deserialization, otherwise they stay 0 and
     * null.
     */
    private int type;
    private String title;
    private int mode;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getMode() {
        return mode;
    }
}
