/*
 * Keeps two final Strings for a Runnable whose run is native; the constructor stores them as
 * given, including null.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringPairNoticeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(546);
    }

    public final String s1;

    public final String s2;

    public StringPairNoticeTask(String s1, String s2) {
        this.s1 = s1;
        this.s2 = s2;
    }

    @Override
    public native void run();
}
