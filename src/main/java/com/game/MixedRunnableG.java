/*
 * Runnable capturing a string and three ints in final fields; the ints are count, level and id in
 * that argument order.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class MixedRunnableG implements Runnable {
    public final String text;
    public final int count;
    public final int level;
    public final int id;

    public MixedRunnableG(GameActivity activity, String text, int count, int level, int id) {
        this.text = text;
        this.count = count;
        this.level = level;
        this.id = id;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(285);
    }
}
