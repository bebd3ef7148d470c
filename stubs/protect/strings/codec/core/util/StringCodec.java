/*
 * Stand-in for the packer's string decoder StringCodec (outside code, not in the first commit).
 * It decodes nothing: each call hands back the bytes it is given as text, the key unused.
 */
package protect.strings.codec.core.util;

import java.nio.charset.StandardCharsets;

public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
