/*
 * Runnable capturing an int, a string, a long, another int and a HashMap for its native run(); the
 * first four values are fixed at construction, while the map is shared with the caller and can
 * still change.
 */
package com.game;

import android.support.util.QyLhVLhmO;

import java.util.HashMap;

public class MixedRunnableA implements Runnable {
    public final int id;
    public final String name;
    public final long time;
    public final int count;
    public final HashMap map;

    public MixedRunnableA(GameActivity activity, int id, String name, long time, int count, HashMap map) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.count = count;
        this.map = map;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(361);
    }
}
