/*
 * Runnable capturing an int and a HashMap reference in final fields; the map is not copied, so
 * changes the caller makes to it are what the native run() sees.
 */
package com.game;

import android.support.util.QyLhVLhmO;

import java.util.HashMap;

public class IntMapRunnableA implements Runnable {
    public final int value;
    public final HashMap map;

    public IntMapRunnableA(GameActivity activity, int value, HashMap map) {
        this.value = value;
        this.map = map;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(31);
    }
}
