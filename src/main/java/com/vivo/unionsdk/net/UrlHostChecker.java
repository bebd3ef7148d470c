/*
 * Checks whether a URL's host ends with any of a list of host entries. Listed characters are first
 * replaced with fixed strings so that java.net.URI can parse the URL. The host then gets a fixed
 * prefix and is compared with each entry by endsWith, and an entry that lacks its own fixed prefix
 * gets one added first. isTrustedUrl applies this to two fixed entries after a scheme-prefix
 * check.
 */
package com.vivo.unionsdk.net;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public final class UrlHostChecker {
    /**
     * Filled once in the static initializer and afterwards only read by replaceSpecialChars.
     */
    private static final HashMap<Character, String> charReplacements = new HashMap<>();

    static {
        charReplacements.put('|', ByteDecoder.decode(new byte[]{}, 51));
        charReplacements.put('>', ByteDecoder.decode(new byte[]{}, 113));
        charReplacements.put('<', StringDecryptor.decryptToString(new byte[]{}, 128));
        charReplacements.put('%', StringDecryptor.decryptToString(new byte[]{}, 41));
        charReplacements.put('{', ByteDecoder.decode(new byte[]{}, 138));
        charReplacements.put('}', StringDecryptor.decryptToString(new byte[]{}, 183));
        charReplacements.put('^', StringDecryptor.decryptToString(new byte[]{}, 35));
        charReplacements.put('`', ByteDecoder.decode(new byte[]{}, 253));
        charReplacements.put(' ', ByteDecoder.decode(new byte[]{}, 11));
        charReplacements.put('"', StringDecryptor.decryptToString(new byte[]{}, 222));
    }

    /**
     * rawUrl and hosts must not be null. A URL that still fails to parse throws URISyntaxException
     * to the caller.
     */
    public static boolean hostMatchesAny(String rawUrl, ArrayList<String> hosts) throws URISyntaxException {
        if (!rawUrl.startsWith(ByteDecoder.decode(new byte[]{}, 168))) return false;
        String encoded = replaceSpecialChars(rawUrl);
        String host = new URI(encoded).getHost();
        // A URI with no host, such as one without an authority part, never matches.
        if (TextUtils.isEmpty(host)) return false;
        String hostKey = ByteDecoder.decode(new byte[]{}, 50) + host;
        for (String h : hosts) {
            // Only the local variable h is changed; the caller's list is left as it was.
            if (!h.startsWith(StringDecryptor.decryptToString(new byte[]{}, 234))) h = ByteDecoder.decode(new byte[]{}, 139) + h;
            // An entry shorter than two characters after prefixing never matches, even if hostKey
            // ends with it.
            if (hostKey.endsWith(h) && h.length() >= 2) return true;
        }
        return false;
    }

    // Substitutes every character listed in charReplacements before the URL is parsed.
    private static String replaceSpecialChars(String url) {
        // The string is scanned one UTF-16 unit at a time, and characters missing from the table
        // are copied unchanged.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); ++i) {
            char c = url.charAt(i);
            if (charReplacements.containsKey(c)) {
                sb.append(charReplacements.get(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean isTrustedUrl(String url) {
        // A null or empty url, or one starting with neither of the two prefixes, returns false
        // without parsing.
        if (!TextUtils.isEmpty(url) && (url.startsWith(StringDecryptor.decryptToString(new byte[]{}, 217)) || url.startsWith(StringDecryptor.decryptToString(new byte[]{}, 36)))) {
            ArrayList<String> hosts = new ArrayList<>();
            // The entry list is built again on every call.
            hosts.add(StringDecryptor.decryptToString(new byte[]{}, 90));
            hosts.add(StringDecryptor.decryptToString(new byte[]{}, 252));
            try {
                return hostMatchesAny(url, hosts);
            } catch (Exception e) {
                LOG.e(ByteDecoder.decode(new byte[]{}, 251), ByteDecoder.decode(new byte[]{}, 249), e);
                return false;
            }
        }
        return false;
    }
}
