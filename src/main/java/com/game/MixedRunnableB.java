/*
 * Runnable capturing a string, two ints and a second string in final fields; the two ints and the
 * two strings can each be swapped at the call site without a compile error.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class MixedRunnableB implements Runnable {
    public final String text;
    public final int count;
    public final int level;
    public final String label;

    public MixedRunnableB(GameActivity activity, String text, int count, int level, String label) {
        this.text = text;
        this.count = count;
        this.level = level;
        this.label = label;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(398);
    }
}
