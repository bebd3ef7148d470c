/*
 * Runnable capturing a string and five ints in final fields for its native run(). Because they are
 * final and set in the constructor, every value is visible to the thread that runs it.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class SixArgRunnableA implements Runnable {
    public final String text;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int fifth;

    /**
     * The ints fill first through fifth in argument order; swapping any two of the five compiles
     * silently, so call sites must keep positions exact.
     */
    public SixArgRunnableA(GameActivity activity, String text, int first, int second, int third, int fourth, int fifth) {
        this.text = text;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(483);
    }
}
