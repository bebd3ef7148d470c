/*
 * Runnable storing a string and four ints in final fields, fixed at construction, for its native
 * run() to read from any thread.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class FiveArgRunnableB implements Runnable {
    public final String text;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;

    /**
     * The ints land in first through fourth in argument order; a swapped pair compiles silently,
     * so callers must keep positions straight.
     */
    public FiveArgRunnableB(GameActivity activity, String text, int first, int second, int third, int fourth) {
        this.text = text;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(576);
    }
}
