/*
 * Keeps a single final String, unchecked by the constructor, for a Runnable whose run is native.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringCueTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(162);
    }

    public final String cue;

    public StringCueTask(String cue) {
        this.cue = cue;
    }

    @Override
    public native void run();
}
