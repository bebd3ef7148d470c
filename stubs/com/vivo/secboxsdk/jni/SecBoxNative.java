/*
 * Stand-in for the SecBox JNI library (outside code, a native library not in the sources).
 * It refuses every call, so SecBoxCipher's callers take their error path.
 */
package com.vivo.secboxsdk.jni;

import com.vivo.secboxsdk.SecBoxCipherException;

public final class SecBoxNative {
    private SecBoxNative() {
    }

    private static SecBoxCipherException refused() {
        return new SecBoxCipherException("SecBox native library is not available", -1000);
    }

    public static byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv) throws SecBoxCipherException {
        throw refused();
    }

    public static byte[] aesDecrypt(byte[] data, byte[] key, byte[] iv) throws SecBoxCipherException {
        throw refused();
    }

    public static byte[] rsaEncrypt(byte[] key) throws SecBoxCipherException {
        throw refused();
    }
}
