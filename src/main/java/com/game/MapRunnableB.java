/*
 * Runnable keeping a HashMap by reference; later changes by the caller remain visible, and HashMap
 * itself is unsynchronized.
 */
package com.game;

import android.support.util.QyLhVLhmO;

import java.util.HashMap;

public class MapRunnableB implements Runnable {
    public final HashMap map;

    public MapRunnableB(GameActivity activity, HashMap map) {
        this.map = map;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(470);
    }
}
