package com.vivo.secboxsdk.protocol;

/**
 * Big-endian numbers of the SecBox packet format.
 */
public class ProtocolUtils {
    public static int readShort(byte[] b) {
        return readShort(b, 0);
    }

    public static int readShort(byte[] b, int off) {
        // The & 0xff undoes Java's signed bytes; the result is 0 to 65535, e.g. 0xFF 0xFE reads as
        // 65534.
        return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff);
    }

    public static int readInt(byte[] b, int off) {
        // The top bit of the first byte becomes the sign: 0x80 0 0 0 reads as Integer.MIN_VALUE.
        return (readShort(b, off) << 16) | readShort(b, off + 2);
    }

    public static void writeShort(byte[] b, int off, int v) {
        // Only the low 16 bits are kept, e.g. 70000 is written as 4464.
        b[off] = (byte) (v >> 8);
        b[off + 1] = (byte) v;
    }

    public static void writeInt(byte[] b, int off, int v) {
        // Upper half first, as the format is big-endian.
        writeShort(b, off, v >>> 16);
        writeShort(b, off + 2, v);
    }
}
