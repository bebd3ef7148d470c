/*
 * Stand-in for the packer's loader (outside code, not in the first commit). The real one
 * registered the native method bodies of the class that calls it; this one registers nothing,
 * so those classes load and a call of one of their native methods throws UnsatisfiedLinkError.
 */
package android.support.util;

public final class QyLhVLhmO {
    private QyLhVLhmO() {
    }

    public static void classes2Init0(int classIndex) {
    }

    public static void classes3Init0(int classIndex) {
    }
}
