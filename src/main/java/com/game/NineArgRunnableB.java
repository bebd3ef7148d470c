/*
 * Runnable holding two ints, two strings, an int and four more strings in final fields fixed at
 * construction, read by its native run() from whichever thread runs it.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class NineArgRunnableB implements Runnable {
    public final int id;
    public final int count;
    public final String label;
    public final String tag;
    public final int level;
    public final String owner;
    public final String region;
    public final String category;
    public final String code;

    /**
     * Arguments map one to one onto fields in order; same-typed neighbours such as label and tag,
     * or owner through code, can be swapped without a compile error.
     */
    public NineArgRunnableB(GameActivity activity, int id, int count, String label, String tag, int level,
                     String owner, String region, String category, String code) {
        this.id = id;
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
        QyLhVLhmO.classes3Init0(577);
    }
}
