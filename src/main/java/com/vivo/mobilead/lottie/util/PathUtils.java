package com.vivo.mobilead.lottie.util;

/**
 * Arithmetic of path lengths for {@link LottieUtils}.
 */
final class PathUtils {
    private PathUtils() {
    }

    /** The floor modulus of x by y, both taken as whole numbers. */
    static int floorMod(float x, float y) {
        // Both are cut toward zero first: floorMod(-1.5, 4) is floorMod(-1, 4) = 3; a y between -1
        // and 1 becomes 0 and throws ArithmeticException.
        return Math.floorMod((int) x, (int) y);
    }
}
