package com.vivo.adloadsdk.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import org.junit.Test;

public class SignatureVerifierTest {
    @Test
    public void refusesAFileWhoseSignatureDoesNotMatch() throws Exception {
        File plugin = File.createTempFile("plugin", ".apk");
        byte[] content = new byte[3000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        Files.write(plugin.toPath(), content);

        byte[] read = SignatureVerifier.readFile(plugin);
        assertArrayEquals(content, read);
        // No key the test holds signed it: verification throws rather than accept.
        assertThrows(GeneralSecurityException.class, () -> SignatureVerifier.verify(read, "c2lnbmF0dXJl"));
        plugin.delete();
    }
}
