/*
 * Stand-in for the packer's string decoder OO0O0oo_2 (outside code, not in the first commit).
 * It decodes nothing: each call hands back the bytes it is given as text, the key unused.
 */
package OO0O0.O0oOOO.OO0O0oo.O0oOOO.O0oOOO;

import java.nio.charset.StandardCharsets;

public final class OO0O0oo_2 {
    private OO0O0oo_2() {
    }

    public static String O0oOOO(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
