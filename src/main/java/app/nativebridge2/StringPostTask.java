/*
 * Holds a single final String, set in the constructor, for a Runnable whose run is native.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringPostTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(505);
    }

    public final String post;

    public StringPostTask(String post) {
        this.post = post;
    }

    @Override
    public native void run();
}
