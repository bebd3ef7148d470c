/*
 * Stand-in for the packer's string decoder TextDecryptor (outside code, not in the first commit).
 * It decodes nothing: each call hands back the bytes it is given as text, the key unused.
 */
package protect.strings.runtime.codec.decrypt;

import java.nio.charset.StandardCharsets;

public final class TextDecryptor {
    private TextDecryptor() {
    }

    public static String decryptToString(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
