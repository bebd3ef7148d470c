/*
 * Wraps native AES and RSA routines into a single-instance helper that packs encrypted payloads
 * into a binary packet format and unpacks them again. On encryption, aesEncryptImpl makes a fresh
 * 16-byte IV, encrypts the plaintext natively, RSA-encrypts the caller's AES key and serializes
 * all of it through CryptoPacket. On decryption, aesDecryptImpl checks the packet's length and
 * version, parses it with PacketParser, and decrypts the body with the caller's key and the parsed
 * IV. The map, JSON and URL helpers feed the public aesEncrypt and wrap its output as URL-safe
 * Base64. Most public methods log a failure, rethrow SecBoxCipherException unchanged, and wrap any
 * other Throwable with code -1000.
 */
package com.vivo.secboxsdk;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.CryptoPacket;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.protocol.ProtocolUtils;
import com.vivo.secboxsdk.util.DigestUtil;
import com.vivo.secboxsdk.util.QueryCodec;
import com.vivo.secboxsdk.util.TagLog;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecBoxCipher {
    /**
     * Android Base64 flag value 11 is URL_SAFE (8) | NO_WRAP (2) | NO_PADDING (1); this is the
     * same literal that every Base64 call below passes inline.
     */
    public static final int BASE64_FLAG = 11;
    /**
     * Lazily created by getInstance; the class holds no other instance state, so all callers share
     * this one object.
     */
    private static SecBoxCipher secBoxCipher = null;
    /**
     * Computed once at class load; the log calls in this class pass their own tag arguments rather
     * than reading this field.
     */
    public static final String TAG = StringDecryptor.decryptToString(new byte[]{}, 23);

    /**
     * Callers reach this through aesDecrypt, which logs and rethrows its exceptions; the key
     * argument is used as-is as the AES key, and the encrypted key field carried in the packet is
     * not used in the decryption.
     */
    private byte[] aesDecryptImpl(byte[] data, byte[] key) throws SecBoxCipherException {
        if (DigestUtil.isEmptyBytes(data) || DigestUtil.isEmptyBytes(key)) {
            throw new SecBoxCipherException(ByteDecoder.decode(new byte[]{}, 25), -1);
        }
        byte[] bsForVer = new byte[2];
        // Shorter input cannot hold the two version bytes, so it is rejected with -20 before the
        // array copy could throw.
        if (data.length < 12) {
            throw new SecBoxCipherException(ByteDecoder.decode(new byte[]{}, 193), -20);
        }
        // the protocol version is stored in bytes 10-11 of the packet
        System.arraycopy(data, 10, bsForVer, 0, 2);
        int shortValue = ProtocolUtils.readShort(bsForVer);
        // Only version 500 is accepted; any other value puts that number in the exception message
        // with code -21.
        if (shortValue != 500) {
            throw new SecBoxCipherException(StringDecryptor.decryptToString(new byte[]{}, 71) + shortValue + StringDecryptor.decryptToString(new byte[]{}, 161), -21);
        }
        PacketParser packetParser = new PacketParser(data);
        CryptoHeader header = packetParser.getHeader();
        // Header, key token and body are each checked, so a malformed packet fails with a specific
        // code (-20 or -23) instead of a NullPointerException in the native call.
        if (header == null) {
            TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 34), ByteDecoder.decode(new byte[]{}, 122));
            throw new SecBoxCipherException(ByteDecoder.decode(new byte[]{}, 244), -20);
        }
        String keyToken = header.getKeyToken();
        if (TextUtils.isEmpty(keyToken)) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 15), StringDecryptor.decryptToString(new byte[]{}, 21));
            throw new SecBoxCipherException(StringDecryptor.decryptToString(new byte[]{}, 143), -20);
        }
        byte[] body = packetParser.getBody();
        if (body == null) {
            TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 99), ByteDecoder.decode(new byte[]{}, 139));
            throw new SecBoxCipherException(ByteDecoder.decode(new byte[]{}, 234), -23);
        }
        CryptoPacket cryptoPacket = new CryptoPacket(keyToken, header.getKeyVersion(), header.getEncryptType(), body, packetParser.getIv(), packetParser.getEncryptedKey());
        cryptoPacket.setMagic(packetParser.getMagic());
        cryptoPacket.setProtocolVersion(packetParser.getProtocolVersion());
        cryptoPacket.setReserved(packetParser.getReserved());
        // Only the parsed body and IV reach the native routine; the other packet fields are copied
        // onto cryptoPacket.
        return SecBoxNative.aesDecrypt(cryptoPacket.getBody(), key, cryptoPacket.getIv());
    }

    /**
     * Each call makes a fresh 16-byte IV from generateRandom, so encrypting the same plaintext
     * twice gives different packets; the IV travels in the packet so that the decrypting side can
     * read it back with PacketParser.getIv.
     */
    private byte[] aesEncryptImpl(byte[] plan, byte[] key) throws SecBoxCipherException {
        byte[] randomBytes = generateRandom(16);
        byte[] vBody = SecBoxNative.aesEncrypt(plan, key, randomBytes);
        // Key version 1 and encrypt type 19 are fixed for every packet this produces; the AES key
        // itself goes in RSA-encrypted.
        return new CryptoPacket(ByteDecoder.decode(new byte[]{}, 138), 1, 19, vBody, randomBytes, SecBoxNative.rsaEncrypt(key)).toBytes();
    }

    /**
     * Double-checked lock: the outer null test skips synchronization once the instance exists, and
     * the inner test stops two threads that both passed the outer test from each creating an
     * instance.
     */
    public static SecBoxCipher getInstance() {
        if (secBoxCipher == null) {
            synchronized (SecBoxCipher.class) {
                if (secBoxCipher == null) {
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }

    public static String getSdkName() {
        return ByteDecoder.decode(new byte[]{}, 90);
    }

    public static int getSdkVersion() {
        return 1;
    }

    /**
     * Turns a JSON string into a one-entry map whose value is the URL-safe Base64 of the encrypted
     * UTF bytes; an empty input fails with -19, and an empty encryption result yields null.
     */
    private Map<String, String> json2SecurityMap(String jsonStr, byte[] key) throws SecBoxCipherException {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                byte[] encrypt = aesEncrypt(jsonStr.getBytes(StringDecryptor.decryptToString(new byte[]{}, 42)), key);
                if (encrypt == null || encrypt.length == 0) {
                    return null;
                }
                HashMap hashMap = new HashMap();
                hashMap.put(StringDecryptor.decryptToString(new byte[]{}, 4), Base64.encodeToString(encrypt, 11));
                return hashMap;
            } catch (UnsupportedEncodingException e3) {
                TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 12), StringDecryptor.decryptToString(new byte[]{}, 255) + e3.getMessage());
                throw new SecBoxCipherException(e3.getMessage(), e3, -26);
            } catch (SecBoxCipherException e4) {
                TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 146), StringDecryptor.decryptToString(new byte[]{}, 50) + e4.getMessage());
                throw e4;
            } catch (Throwable th) {
                TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 251), ByteDecoder.decode(new byte[]{}, 52) + th.getMessage());
                throw new SecBoxCipherException(th.getMessage(), th, -1000);
            }
        } else {
            throw new SecBoxCipherException(ByteDecoder.decode(new byte[]{}, 41), -19);
        }
    }

    /**
     * Copies the map into a JSONObject, optionally in sorted key order; a JSONException is logged
     * and yields an empty string instead of an exception.
     */
    private String map2Json(Map<String, String> security, boolean isOrderBy) {
        try {
            ArrayList arrayList = new ArrayList(security.keySet());
            if (isOrderBy) {
                Collections.sort(arrayList);
            }
            JSONObject jSONObject = new JSONObject();
            for (int i = 0; i < arrayList.size(); i++) {
                String str = (String) arrayList.get(i);
                jSONObject.put(str, security.get(str));
            }
            return jSONObject.toString();
        } catch (JSONException e) {
            TagLog.logError(StringDecryptor.decryptToString(new byte[]{}, 78), StringDecryptor.decryptToString(new byte[]{}, 69) + e.getMessage(), e);
        }
        return "";
    }

    /**
     * Empty or null input throws -1 before hashing; non-empty input is hashed by
     * DigestUtil.hashBytes.
     */
    private String sha256Impl(byte[] bytes) throws SecBoxCipherException {
        if (!DigestUtil.isEmptyBytes(bytes)) {
            return DigestUtil.hashBytes(bytes);
        }
        throw new SecBoxCipherException(StringDecryptor.decryptToString(new byte[]{}, 87), -1);
    }

    /**
     * Serializes params with QueryCodec.encodeParams, encrypts that string and returns a
     * single-entry map holding the URL-safe Base64 ciphertext; a null or empty map fails with -19.
     */
    private Map<String, String> toSecurityMapImpl(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(ByteDecoder.decode(new byte[]{}, 237), -19);
        }
        try {
            byte[] encrypt = aesEncrypt(QueryCodec.encodeParams(params).getBytes(StringDecryptor.decryptToString(new byte[]{}, 108)), key);
            if (encrypt == null || encrypt.length == 0) {
                return null;
            }
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecryptor.decryptToString(new byte[]{}, 72), Base64.encodeToString(encrypt, 11));
            return hashMap;
        } catch (UnsupportedEncodingException e3) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 73), StringDecryptor.decryptToString(new byte[]{}, 16) + e3.getMessage());
            throw new SecBoxCipherException(e3.getMessage(), e3, -26);
        } catch (SecBoxCipherException e4) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 134), ByteDecoder.decode(new byte[]{}, 228) + e4.getMessage());
            throw e4;
        } catch (Throwable th) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 68), ByteDecoder.decode(new byte[]{}, 201) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Keeps the part of the URL before the first separator and replaces the query with one
     * encrypted value. Empty input gives -1, no prefix or no parameters gives -19, and an empty
     * ciphertext gives an empty string.
     */
    private String toSecurityUrlImpl(String url, byte[] key) throws SecBoxCipherException {
        String tail;
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(url) && url.contains(StringDecryptor.decryptToString(new byte[]{}, 230))) {
                // Split limit 2 stops at the first separator, so later occurrences stay in the
                // discarded half; index 0 is the prefix.
                tail = url.split(StringDecryptor.decryptToString(new byte[]{}, 6), 2)[0];
            } else {
                tail = null;
            }
            if (TextUtils.isEmpty(tail)) {
                throw new SecBoxCipherException(ByteDecoder.decode(new byte[]{}, 42), -19);
            }
            // Parameters are parsed from the whole URL, not from the split half, and must be
            // non-empty.
            Map<String, String> security = QueryCodec.parseParams(url);
            if (!(security == null || security.size() == 0)) {
                try {
                    byte[] encrypt = aesEncrypt(QueryCodec.encodeParams(security).getBytes(StringDecryptor.decryptToString(new byte[]{}, 202)), key);
                    if (encrypt == null || encrypt.length == 0) {
                        return "";
                    }
                    // The format string receives the prefix and the Base64 ciphertext in that
                    // order.
                    return String.format(StringDecryptor.decryptToString(new byte[]{}, 140), tail, Base64.encodeToString(encrypt, 11));
                } catch (UnsupportedEncodingException e3) {
                    TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 119), ByteDecoder.decode(new byte[]{}, 134) + e3.getMessage());
                    throw new SecBoxCipherException(e3.getMessage(), e3, -26);
                } catch (SecBoxCipherException e4) {
                    TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 147), ByteDecoder.decode(new byte[]{}, 77) + e4.getMessage());
                    throw e4;
                } catch (Throwable th) {
                    TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 219), ByteDecoder.decode(new byte[]{}, 191) + th.getMessage());
                    throw new SecBoxCipherException(th.getMessage(), th, -1000);
                }
            } else {
                throw new SecBoxCipherException(StringDecryptor.decryptToString(new byte[]{}, 140), -19);
            }
        } else {
            throw new SecBoxCipherException(StringDecryptor.decryptToString(new byte[]{}, 214), -1);
        }
    }

    /**
     * Public entry for packet decryption; validation and parsing happen in aesDecryptImpl, and
     * anything that is not already a SecBoxCipherException is wrapped as -1000.
     */
    public byte[] aesDecrypt(byte[] data, byte[] key) throws SecBoxCipherException {
        try {
            return aesDecryptImpl(data, key);
        } catch (SecBoxCipherException e) {
            TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 23), ByteDecoder.decode(new byte[]{}, 63) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 248), ByteDecoder.decode(new byte[]{}, 101) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Reverses aesEncryptToString: URL-safe Base64 decode, packet decrypt, then bytes to String
     * with the platform default charset.
     */
    public String aesDecryptFromString(String ciphered, byte[] key) throws SecBoxCipherException {
        try {
            return new String(aesDecrypt(base64URLSafeDecode(ciphered), key));
        } catch (SecBoxCipherException e) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 211), StringDecryptor.decryptToString(new byte[]{}, 175) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 142), StringDecryptor.decryptToString(new byte[]{}, 160) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Empty plaintext or key is rejected here with -1, before any random bytes or native calls are
     * used.
     */
    public byte[] aesEncrypt(byte[] plain, byte[] key) throws SecBoxCipherException {
        if (DigestUtil.isEmptyBytes(plain) || DigestUtil.isEmptyBytes(key)) {
            throw new SecBoxCipherException(StringDecryptor.decryptToString(new byte[]{}, 65), -1);
        }
        try {
            return aesEncryptImpl(plain, key);
        } catch (SecBoxCipherException e) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 227), ByteDecoder.decode(new byte[]{}, 80) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 252), StringDecryptor.decryptToString(new byte[]{}, 188) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * plain.getBytes() uses the platform default charset, matching the decoding in
     * aesDecryptFromString; a null plain throws NullPointerException, which is wrapped as -1000.
     */
    public String aesEncryptToString(String plain, byte[] key) throws SecBoxCipherException {
        try {
            return base64URLSafeEncode(aesEncrypt(plain.getBytes(), key));
        } catch (SecBoxCipherException e) {
            TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 157), StringDecryptor.decryptToString(new byte[]{}, 24) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 150), StringDecryptor.decryptToString(new byte[]{}, 200) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Empty input throws -1 inside the try, and the first catch logs and rethrows it; a Base64
     * decoding failure is replaced by code -17 with a fixed message and no cause attached.
     */
    public byte[] base64URLSafeDecode(String base64) throws SecBoxCipherException {
        try {
            if (!DigestUtil.isEmptyString(base64)) {
                return Base64.decode(base64, 11);
            }
            throw new SecBoxCipherException(ByteDecoder.decode(new byte[]{}, 71), -1);
        } catch (SecBoxCipherException e) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 73), StringDecryptor.decryptToString(new byte[]{}, 24) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 205), ByteDecoder.decode(new byte[]{}, 153) + th.getMessage());
            throw new SecBoxCipherException(StringDecryptor.decryptToString(new byte[]{}, 77), -17);
        }
    }

    /**
     * Empty or null bytes throw -1; otherwise the bytes are encoded with flag 11, giving URL-safe
     * text with no padding or line breaks.
     */
    public String base64URLSafeEncode(byte[] bytesToSecurity) throws SecBoxCipherException {
        try {
            if (!DigestUtil.isEmptyBytes(bytesToSecurity)) {
                return Base64.encodeToString(bytesToSecurity, 11);
            }
            throw new SecBoxCipherException(ByteDecoder.decode(new byte[]{}, 7), -1);
        } catch (SecBoxCipherException e) {
            TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 177), StringDecryptor.decryptToString(new byte[]{}, 180) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 174), ByteDecoder.decode(new byte[]{}, 3) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Same as aesDecryptFromString, so a response must be URL-safe Base64 of a version-500 packet.
     */
    public String decryptResponse(String ciphered, byte[] key) throws SecBoxCipherException {
        return aesDecryptFromString(ciphered, key);
    }

    /**
     * A 16-byte key suits AES-128 and comes from the same SecureRandom path as the IVs.
     */
    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        return generateRandom(16);
    }

    /**
     * A new SecureRandom is made per call; a length of zero or below throws -2 with the rejected
     * length appended, e.g. -1 gives a message ending in -1.
     */
    public byte[] generateRandom(int length) throws SecBoxCipherException {
        if (length > 0) {
            SecureRandom secureRandom = new SecureRandom();
            byte[] bArr = new byte[length];
            secureRandom.nextBytes(bArr);
            return bArr;
        }
        throw new SecBoxCipherException(ByteDecoder.decode(new byte[]{}, 249).concat(String.valueOf(length)), -2);
    }

    /**
     * Public wrapper over sha256Impl, so empty input fails with -1 and unexpected errors become
     * -1000.
     */
    public String sha256(byte[] plan) throws SecBoxCipherException {
        try {
            return sha256Impl(plan);
        } catch (SecBoxCipherException e) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 200), ByteDecoder.decode(new byte[]{}, 179) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 89), StringDecryptor.decryptToString(new byte[]{}, 241) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Encrypts params with toSecurityMap, then joins the map's entries as key, separator, value
     * with a trailing separator after all but the last entry. That map has a single entry, so with
     * i = 0 equal to size - 1 only the last-entry branch runs; a null map from toSecurityMap fails
     * at keySet and is wrapped as -1000.
     */
    public byte[] toSecurityBytes(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(ByteDecoder.decode(new byte[]{}, 152), -19);
        }
        try {
            Map<String, String> securityMap = toSecurityMap(params, key);
            List arrayList = new ArrayList(securityMap.keySet());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < arrayList.size(); i++) {
                String str = (String) arrayList.get(i);
                String str2 = securityMap.get(str);
                if (i == arrayList.size() - 1) {
                    sb.append(str);
                    sb.append(StringDecryptor.decryptToString(new byte[]{}, 54));
                    sb.append(str2);
                } else {
                    sb.append(str);
                    sb.append(StringDecryptor.decryptToString(new byte[]{}, 174));
                    sb.append(str2);
                    sb.append(StringDecryptor.decryptToString(new byte[]{}, 182));
                }
            }
            // getBytes() here uses the platform default charset.
            return sb.toString().getBytes();
        } catch (SecBoxCipherException e) {
            TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 113), ByteDecoder.decode(new byte[]{}, 214) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            TagLog.logErrorMessage(ByteDecoder.decode(new byte[]{}, 21), ByteDecoder.decode(new byte[]{}, 196) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Passes false, so the output keeps the map's own key order; with a single entry the order has
     * no effect. A null map from json2SecurityMap is logged and returned as null rather than
     * thrown.
     */
    public String toSecurityJson(String jsonStr, byte[] key) throws SecBoxCipherException {
        Map<String, String> json2SecurityMap = json2SecurityMap(jsonStr, key);
        if (json2SecurityMap != null) {
            return map2Json(json2SecurityMap, false);
        }
        TagLog.logErrorMessage(StringDecryptor.decryptToString(new byte[]{}, 32), ByteDecoder.decode(new byte[]{}, 206));
        return null;
    }

    /**
     * Delegates without its own logging or wrapping, so the exceptions come straight from
     * toSecurityMapImpl.
     */
    public Map<String, String> toSecurityMap(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        return toSecurityMapImpl(params, key);
    }

    /**
     * Delegates to toSecurityUrlImpl, so its error codes and empty-string result apply unchanged.
     */
    public String toSecurityUrl(String url, byte[] key) throws SecBoxCipherException {
        return toSecurityUrlImpl(url, key);
    }
}
