/*
 * Declares static report methods whose bodies are all native, taking strings, string-to-string
 * maps, ints and doubles in various orders. The Java side fixes only names and parameter lists.
 * The static initializer runs before any of them can be invoked.
 */
package com.report;

import android.support.util.QyLhVLhmO;

import java.util.HashMap;

public final class EventReporter {
    static {
        // Class initialization performs this call once, ahead of the first call to any native
        // method below.
        QyLhVLhmO.classes3Init0(9);
    }

    /**
     * Renaming any of these natives or changing a parameter list changes the JNI binding, so the
     * Java declaration and the native side must change together.
     */
    public static native void BymdoEgzxPXdXnBVXEx(String str);

    public static native void IAHyEuSZqKOqzvOVS(String str, String str2);

    public static native void KgKnMsoYlcuHBoXzZg(String str, String str2);

    public static native void OjbQtWxLhNZehBSefvQu(String str, String str2);

    public static native void CGgxMLBVqi(String str);

    public static native void PzXNnk(String str);

    public static native void bOLCkg(int i);

    public static native void ULJMddiPQX(String str, HashMap<String, String> hashMap, int i);

    public static native void fGOmOmdxhzYDr(String str);

    public static native void RpJyW(String str, String str2);

    public static native void xKzSZUWXtkQNU(HashMap<String, String> hashMap);

    public static native void QEijhfeYNGpzi(String str, HashMap<String, String> hashMap);

    public static native void zpirjuWYSTmDZNBkBhw(String str);

    public static native void mlmDNU(String str, String str2);

    /**
     * The interleaved double, string and int parameters are part of the binding and must keep this
     * exact order.
     */
    public static native void DuXkjtxvKqwlAuK(double d, String str, int i, double d2, int i2);

    public static native void ZrCubGoiJzCKEZrOhQx(String str, int i, double d, int i2);

    public static native void SWec(String str, int i, double d);

    public static native void skGQVTiCxTrLW(String str, int i, double d);

    public static native void hpDmlcxmU(double d, int i);

    public static native void QkGLgiJniOgIK(double d, double d2, int i);

    public static native void SSzzcXZxysEGNkLCxj();

    /**
     * Private, so only code of this class, Java or native, can reach it; it maps one string to a
     * map of strings.
     */
    private static native HashMap<String, String> O0oOOO(String str);
}
