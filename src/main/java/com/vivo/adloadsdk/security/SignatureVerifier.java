/*
 * Checks a Base64 signature over a byte array against a public key that PublicKeyLoader builds
 * from text supplied by ByteDecoder. A helper reads a whole file into memory, so a file's bytes
 * can be loaded with readFile and then passed to verify.
 */
package com.vivo.adloadsdk.security;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

public class SignatureVerifier {
   public static boolean verify(byte[] data, String signature)
         throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
      // The key is parsed again on every call because nothing is cached, so each verify repeats
      // the Base64 and key-spec work.
      PublicKey publicKey = PublicKeyLoader.parsePublicKey(ByteDecoder.decode(new byte[]{}, 62));
      Signature verifier = Signature.getInstance(StringDecryptor.decryptToString(new byte[]{}, 189));
      // initVerify must come before update and verify, or Signature throws SignatureException for
      // an uninitialised object.
      verifier.initVerify(publicKey);
      verifier.update(data);
      // The signature text becomes bytes in the platform default charset before Base64 decoding.
      // verify returns false when the signature does not match, and throws SignatureException when
      // the signature bytes cannot be processed.
      return verifier.verify(Base64.decode(signature.getBytes(), 0));
   }

   /**
    * Reads the whole file in 1 KB chunks. Try-with-resources closes both streams even when a read
    * throws, and any IOException goes to the caller.
    */
   public static byte[] readFile(File file) throws IOException {
      byte[] buffer;
      try (
            InputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()
      ) {
         byte[] readBuffer = new byte[1024];
         int read;
         while ((read = inputStream.read(readBuffer)) != -1) {
            byteArrayOutputStream.write(readBuffer, 0, read);
         }
         buffer = byteArrayOutputStream.toByteArray();
      }
      return buffer;
   }
}
