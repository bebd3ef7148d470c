/*
 * Stand-in for the libavif image codec (outside code, not in the first commit): it decodes
 * nothing, so nextImage() reports a failure and callers take their non-AVIF path.
 */
package com.tencent.libavif;

public class AvifDecoder {
    private final int length;

    private AvifDecoder(int length) {
        this.length = length;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data == null ? 0 : data.length);
    }

    public int nextImage() {
        return -1;
    }

    public String getDiag() {
        return "no AVIF decoder (" + length + " bytes)";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return null;
    }

    public void reset() {
    }

    public void destroy() {
    }
}
