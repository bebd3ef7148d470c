/*
 * Holds an int, a String, a long, an int and a raw HashMap in the parameter order of
 * NativeSdkBridge.notifyNotification, for a native run. The map is kept by reference.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

import java.util.HashMap;

public class NotificationTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(543);
    }

    public final int type;

    public final String tag;

    public final long delay;

    public final int id;

    public final HashMap extras;

    public NotificationTask(int type, String tag, long delay, int id, HashMap extras) {
        this.type = type;
        this.tag = tag;
        this.delay = delay;
        this.id = id;
        this.extras = extras;
    }

    @Override
    public native void run();
}
