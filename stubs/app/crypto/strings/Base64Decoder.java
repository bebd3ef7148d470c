/*
 * Stand-in for the packer's Base64 step that StringDecryptor.kt calls (outside code, not in
 * the first commit): it hands on to android.util.Base64.
 */
package app.crypto.strings;

import android.util.Base64;

public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
