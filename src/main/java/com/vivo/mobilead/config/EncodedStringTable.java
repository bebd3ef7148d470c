/*
 * Builds a static string-to-string map once, when the class is initialized, from pairs returned by
 * ByteDecoder.decode and StringDecryptor.decryptToString, each called with a byte array and an
 * integer. The public static field is the only way to reach the map.
 */
package com.vivo.mobilead.config;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import java.util.HashMap;

// Key/value pairs decoded from byte arrays when the class is loaded.
public class EncodedStringTable {
    /**
     * Public and non-final, so any code can replace the map or change its entries; HashMap has no
     * locking, so writes after class loading need outside synchronization when threads share it.
     */
    public static HashMap<String, String> table = new HashMap<>();

    static {
        // Runs once under the JVM class-initialization lock, in source order. An exception from
        // any decoder call aborts initialization with ExceptionInInitializerError, and later uses
        // of the class then fail with NoClassDefFoundError.
        table.put(ByteDecoder.decode(new byte[]{}, 117),ByteDecoder.decode(new byte[]{}, 138));
// A key and its value can come from different helpers; a null result would be stored as a null key
// or value, which HashMap permits.
table.put(StringDecryptor.decryptToString(new byte[]{}, 167),StringDecryptor.decryptToString(new byte[]{}, 206));
table.put(ByteDecoder.decode(new byte[]{}, 145),ByteDecoder.decode(new byte[]{}, 49));
table.put(StringDecryptor.decryptToString(new byte[]{}, 45),ByteDecoder.decode(new byte[]{}, 234));
table.put(ByteDecoder.decode(new byte[]{}, 163),StringDecryptor.decryptToString(new byte[]{}, 138));
table.put(ByteDecoder.decode(new byte[]{}, 142),StringDecryptor.decryptToString(new byte[]{}, 227));
table.put(StringDecryptor.decryptToString(new byte[]{}, 73),ByteDecoder.decode(new byte[]{}, 98));
table.put(ByteDecoder.decode(new byte[]{}, 63),ByteDecoder.decode(new byte[]{}, 137));
table.put(ByteDecoder.decode(new byte[]{}, 205),ByteDecoder.decode(new byte[]{}, 95));
table.put(ByteDecoder.decode(new byte[]{}, 186),StringDecryptor.decryptToString(new byte[]{}, 186));
table.put(StringDecryptor.decryptToString(new byte[]{}, 104),StringDecryptor.decryptToString(new byte[]{}, 141));
table.put(ByteDecoder.decode(new byte[]{}, 86),StringDecryptor.decryptToString(new byte[]{}, 223));
table.put(ByteDecoder.decode(new byte[]{}, 203),ByteDecoder.decode(new byte[]{}, 84));
table.put(ByteDecoder.decode(new byte[]{}, 8),StringDecryptor.decryptToString(new byte[]{}, 84));
table.put(StringDecryptor.decryptToString(new byte[]{}, 64),StringDecryptor.decryptToString(new byte[]{}, 143));
table.put(ByteDecoder.decode(new byte[]{}, 159),StringDecryptor.decryptToString(new byte[]{}, 87));
table.put(ByteDecoder.decode(new byte[]{}, 241),ByteDecoder.decode(new byte[]{}, 184));
table.put(StringDecryptor.decryptToString(new byte[]{}, 8),StringDecryptor.decryptToString(new byte[]{}, 25));
table.put(ByteDecoder.decode(new byte[]{}, 193),StringDecryptor.decryptToString(new byte[]{}, 40));
table.put(StringDecryptor.decryptToString(new byte[]{}, 205),StringDecryptor.decryptToString(new byte[]{}, 26));
table.put(ByteDecoder.decode(new byte[]{}, 132),StringDecryptor.decryptToString(new byte[]{}, 107));
// Repeats the key arguments of the earlier put with 142; if decode gives equal strings for equal
// arguments, this value replaces that one.
table.put(ByteDecoder.decode(new byte[]{}, 142),ByteDecoder.decode(new byte[]{}, 190));
table.put(StringDecryptor.decryptToString(new byte[]{}, 198),StringDecryptor.decryptToString(new byte[]{}, 195));
table.put(StringDecryptor.decryptToString(new byte[]{}, 111),ByteDecoder.decode(new byte[]{}, 50));
table.put(ByteDecoder.decode(new byte[]{}, 34),ByteDecoder.decode(new byte[]{}, 122));
table.put(ByteDecoder.decode(new byte[]{}, 199),ByteDecoder.decode(new byte[]{}, 105));
table.put(StringDecryptor.decryptToString(new byte[]{}, 69),ByteDecoder.decode(new byte[]{}, 130));
table.put(StringDecryptor.decryptToString(new byte[]{}, 49),StringDecryptor.decryptToString(new byte[]{}, 14));
table.put(ByteDecoder.decode(new byte[]{}, 201),ByteDecoder.decode(new byte[]{}, 219));
table.put(ByteDecoder.decode(new byte[]{}, 59),ByteDecoder.decode(new byte[]{}, 209));
table.put(ByteDecoder.decode(new byte[]{}, 35),StringDecryptor.decryptToString(new byte[]{}, 166));
table.put(ByteDecoder.decode(new byte[]{}, 180),StringDecryptor.decryptToString(new byte[]{}, 143));
table.put(StringDecryptor.decryptToString(new byte[]{}, 140),StringDecryptor.decryptToString(new byte[]{}, 203));
table.put(ByteDecoder.decode(new byte[]{}, 130),ByteDecoder.decode(new byte[]{}, 255));
table.put(ByteDecoder.decode(new byte[]{}, 220),StringDecryptor.decryptToString(new byte[]{}, 160));
// Repeats the key arguments of the earlier put with 63, so under the same condition this value
// overwrites the earlier one.
table.put(ByteDecoder.decode(new byte[]{}, 63),ByteDecoder.decode(new byte[]{}, 113));
// Likewise repeats key arguments 59; the last put for a key wins.
table.put(ByteDecoder.decode(new byte[]{}, 59),ByteDecoder.decode(new byte[]{}, 1));
table.put(StringDecryptor.decryptToString(new byte[]{}, 56),ByteDecoder.decode(new byte[]{}, 19));
// Last of 39 puts, so the map holds at most 39 entries, fewer when keys repeat.
table.put(StringDecryptor.decryptToString(new byte[]{}, 35),StringDecryptor.decryptToString(new byte[]{}, 129));
    }
}
