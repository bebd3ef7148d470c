/*
 * Runnable capturing one int at construction; the final field makes the value visible to whichever
 * thread later calls run().
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class IntRunnableA implements Runnable {
    public final int value;

    public IntRunnableA(GameActivity activity, int value) {
        this.value = value;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(48);
    }
}
