package com.vivo.ad.data;

/**
 * An ad position of the strategy plugin: its id and its code name.
 */
public class AdPosition {
    public int id;
    public String name;

    /**
     * Both are kept as given, with no check on id or name.
     */
    public AdPosition(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
