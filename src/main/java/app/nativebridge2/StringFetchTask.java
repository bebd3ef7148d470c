/*
 * Holds one final String, set once in the constructor, for a native run; initialization passes 611
 * to classes3Init0.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringFetchTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(611);
    }

    public final String fetch;

    public StringFetchTask(String fetch) {
        this.fetch = fetch;
    }

    @Override
    public native void run();
}
