package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view as click area 4; {@link com.vivo.mobilead.nnative.NativeManager} reads it.
 */
public interface S4View {
}
