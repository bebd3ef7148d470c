/*
 * Stand-in for the packer's string decoder SecondaryStringDecryptor (outside code, not in the first commit).
 * It decodes nothing: each call hands back the bytes it is given as text, the key unused.
 */
package strings.protect.codec.runtime.decoder;

import java.nio.charset.StandardCharsets;

public final class SecondaryStringDecryptor {
    private SecondaryStringDecryptor() {
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
