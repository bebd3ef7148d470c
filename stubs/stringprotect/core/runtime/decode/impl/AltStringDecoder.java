/*
 * Stand-in for the packer's string decoder AltStringDecoder (outside code, not in the first commit).
 * It decodes nothing: each call hands back the bytes it is given as text, the key unused.
 */
package stringprotect.core.runtime.decode.impl;

import java.nio.charset.StandardCharsets;

public final class AltStringDecoder {
    private AltStringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
