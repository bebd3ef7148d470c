/*
 * Turns a string, or a file's bytes, into a message digest and renders the digest as text, with
 * two table entries per byte. digestString hashes the string's encoded bytes in one call.
 * digestFile streams the file through the digest in 16 KB chunks. Both hand the digest to
 * toHexString, which maps each byte through byteToHex and HEX_TABLE.
 */
package ads.bidding.helper;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 摘要工具类
 */
public class DigestUtils {

    /**
     * Sixteen entries indexed by a 4-bit value from byteToHex; their order decides the rendered
     * text.
     */
    public static final String[] HEX_TABLE = {ByteDecoder.decode(new byte[]{}, 87), StringDecryptor.decryptToString(new byte[]{}, 76), StringDecryptor.decryptToString(new byte[]{}, 201), StringDecryptor.decryptToString(new byte[]{}, 91),
            ByteDecoder.decode(new byte[]{}, 174), ByteDecoder.decode(new byte[]{}, 166), ByteDecoder.decode(new byte[]{}, 97), StringDecryptor.decryptToString(new byte[]{}, 113),
            ByteDecoder.decode(new byte[]{}, 205), ByteDecoder.decode(new byte[]{}, 146), ByteDecoder.decode(new byte[]{}, 115), StringDecryptor.decryptToString(new byte[]{}, 87),
            StringDecryptor.decryptToString(new byte[]{}, 89), ByteDecoder.decode(new byte[]{}, 5), StringDecryptor.decryptToString(new byte[]{}, 197), StringDecryptor.decryptToString(new byte[]{}, 126)};

    public static String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed, so negatives are shifted into 0..255 before splitting into high
        // and low index: -1 becomes 255, giving 15 and 15, while 42 gives 2 and 10.
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_TABLE[d1] + HEX_TABLE[d2];
    }

    /**
     * 获取输入字符串的摘要
     */
    public static String digestString(String origin) {
        // Stays null if origin is null, since copying it throws; if a later step fails, the
        // exception is swallowed and the copy of origin is what is returned.
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringDecryptor.decryptToString(new byte[]{}, 237));
            resultString = toHexString(md.digest(resultString.getBytes(ByteDecoder.decode(new byte[]{}, 14))));
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * 获取文件的内容摘要
     */
    public static String digestFile(File file) {
        // A null or missing file, or any read or digest failure below, gives an empty string
        // rather than an exception.
        if (file == null || !file.exists()) {
            return "";
        }
        String result;
        FileInputStream in = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance(ByteDecoder.decode(new byte[]{}, 164));

            in = new FileInputStream(file);
            byte[] buffer = new byte[16384];
            int readLen = 0;
            // Only the bytes actually read are fed to the digest, so a short final chunk does not
            // pull in stale buffer data.
            while ((readLen = in.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, readLen);
            }
            byte[] digest = messagedigest.digest();

            result = toHexString(digest);
        } catch (Exception e) {
            result = "";
        } finally {
            // Closes the stream on every path and ignores close errors so they cannot replace the
            // result.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                }
            }
        }
        return result;
    }

    /**
     * 把字节数组转转成字符串
     *
     * @param b 输入的字节数组
     * @return 返回相应的字符串对象
     */
    public static String toHexString(byte[] b) {
        // Each byte adds its high-half entry then its low-half entry; an empty array gives an
        // empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(byteToHex(b[i]));
        }
        return sb.toString();
    }

}
