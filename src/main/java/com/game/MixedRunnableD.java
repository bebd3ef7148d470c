/*
 * Runnable capturing two ints and a string in final fields, fixed at construction, for its native
 * run() to read.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class MixedRunnableD implements Runnable {
    public final int id;
    public final int count;
    public final String label;

    public MixedRunnableD(GameActivity activity, int id, int count, String label) {
        this.id = id;
        this.count = count;
        this.label = label;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(45);
    }
}
