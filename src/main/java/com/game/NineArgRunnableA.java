/*
 * Runnable holding nine values, a string, an int, two strings, an int and four more strings, in
 * final fields set once in the constructor. Being final, all are visible to any thread that calls
 * the native run().
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class NineArgRunnableA implements Runnable {
    public final String text;
    public final int count;
    public final String label;
    public final String tag;
    public final int level;
    public final String owner;
    public final String region;
    public final String category;
    public final String code;

    /**
     * Fields follow argument order; with seven String parameters, swapped positions compile
     * without error, so callers must match the order exactly.
     */
    public NineArgRunnableA(GameActivity activity, String text, int count, String label, String tag, int level,
                     String owner, String region, String category, String code) {
        this.text = text;
        this.count = count;
        this.label = label;
        this.tag = tag;
        this.level = level;
        this.owner = owner;
        this.region = region;
        this.category = category;
        this.code = code;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(426);
    }
}
