/*
 * Runnable storing three ints and a string in final fields; swapping any two of the ints at the
 * call site compiles without warning.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class MixedRunnableE implements Runnable {
    public final int id;
    public final int count;
    public final int level;
    public final String label;

    public MixedRunnableE(GameActivity activity, int id, int count, int level, String label) {
        this.id = id;
        this.count = count;
        this.level = level;
        this.label = label;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(489);
    }
}
