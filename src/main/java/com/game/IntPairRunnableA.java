/*
 * Runnable capturing two ints in final fields; being final and set in the constructor, both values
 * are fully visible to whichever thread calls run().
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class IntPairRunnableA implements Runnable {
    public final int first;
    public final int second;

    public IntPairRunnableA(GameActivity activity, int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(292);
    }
}
