/*
 * Turns Base64 text into an X.509-encoded PublicKey, using a KeyFactory whose algorithm name comes
 * from StringDecryptor.
 */
package com.vivo.adloadsdk.security;

import app.crypto.strings.StringDecryptor;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class PublicKeyLoader {
   public static PublicKey parsePublicKey(String publicKeyText) throws NoSuchAlgorithmException, InvalidKeySpecException {
      // Flag 0 is Base64.DEFAULT. Malformed Base64 makes android.util.Base64 throw
      // IllegalArgumentException, which is unchecked and not in the throws clause.
      byte[] publicKeyArray = Base64.decode(publicKeyText, 0);
      X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKeyArray);
      KeyFactory keyFactory = KeyFactory.getInstance(StringDecryptor.decryptToString(new byte[]{}, 216));
      // Throws InvalidKeySpecException when the decoded bytes do not form a key for the factory's
      // algorithm.
      return keyFactory.generatePublic(spec);
   }
}
