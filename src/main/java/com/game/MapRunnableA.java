/*
 * Runnable holding the caller's HashMap by reference, not a copy; final fixes the reference, not
 * the map's contents.
 */
package com.game;

import android.support.util.QyLhVLhmO;

import java.util.HashMap;

public class MapRunnableA implements Runnable {
    public final HashMap map;

    public MapRunnableA(GameActivity activity, HashMap map) {
        this.map = map;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(560);
    }
}
