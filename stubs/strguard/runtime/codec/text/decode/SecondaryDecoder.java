/*
 * Stand-in for the packer's string decoder SecondaryDecoder (outside code, not in the first commit).
 * It decodes nothing: each call hands back the bytes it is given as text, the key unused.
 */
package strguard.runtime.codec.text.decode;

import java.nio.charset.StandardCharsets;

public final class SecondaryDecoder {
    private SecondaryDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
