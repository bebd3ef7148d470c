/*
 * Stand-in for the packer's string decoder StringTable (outside code, not in the first commit).
 * It decodes nothing: each call hands back the bytes it is given as text, the key unused.
 */
package app.crypto.strings.text.codec;

import java.nio.charset.StandardCharsets;

public final class StringTable {
    private StringTable() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
