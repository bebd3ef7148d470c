package com.vivo.mobilead.util;

import com.vivo.secboxsdk.SecBoxCipher;
import com.vivo.secboxsdk.SecBoxCipherException;

/**
 * Encrypts a report's query with the SecBox cipher under a key made once per process.
 */
public final class ReportEncryptor {
    private static final ReportEncryptor INSTANCE = new ReportEncryptor();
    private byte[] key;

    public static ReportEncryptor getInstance() {
        return INSTANCE;
    }

    public synchronized byte[] getKey() throws SecBoxCipherException {
        if (key == null) {
            key = SecBoxCipher.getInstance().generateAdvRandomKey();
        }
        return key;
    }

    public int getKeyVersion() {
        return SecBoxCipher.getSdkVersion();
    }

    public int getCipherType() {
        return SecBoxCipher.BASE64_FLAG;
    }

    public String encrypt(String url, byte[] key) throws SecBoxCipherException {
        return SecBoxCipher.getInstance().toSecurityUrl(url, key);
    }
}
