/*
 * Runnable storing two ints, two strings, an int and three more strings in final fields for its
 * native run(), all fixed at construction and visible to any thread that calls it.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class MixedRunnableC implements Runnable {
    public final int id;
    public final int count;
    public final String label;
    public final String tag;
    public final int level;
    public final String owner;
    public final String region;
    public final String category;

    /**
     * Arguments map to fields in order; with several String parameters of the same type, swapping
     * label and tag or any of owner, region and category still compiles, so positions matter.
     */
    public MixedRunnableC(GameActivity activity, int id, int count, String label, String tag, int level,
                   String owner, String region, String category) {
        this.id = id;
        this.count = count;
        this.label = label;
        this.tag = tag;
        this.level = level;
        this.owner = owner;
        this.region = region;
        this.category = category;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(227);
    }
}
