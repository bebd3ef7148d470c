/*
 * Stand-in for the advv template engine's right-to-left helper (outside code, not in the first
 * commit): mirrors a template gravity (1 left, 2 right) for a right-to-left layout.
 */
package com.vivo.advv.vaf.virtualview.Helper;

public class RtlHelper {
    public static int resolveRtlGravity(int gravity) {
        if ((gravity & 1) != 0) {
            return (gravity & ~1) | 2;
        }
        if ((gravity & 2) != 0) {
            return (gravity & ~2) | 1;
        }
        return gravity;
    }
}
