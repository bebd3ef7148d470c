/*
 * Checks a TLS peer's leaf certificate against the requested host using only
 * subject-alternative-name entries. Hosts matching ipPattern are compared with the certificate's
 * IP entries, and all other hosts with its DNS entries through matchDomainName's wildcard rules.
 * The strictWildcard flag, fixed at construction, narrows which wildcard patterns are accepted,
 * and an SSLException while reading the session yields false.
 */
package com.vivo.unionsdk.ssl;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    /**
     * Compiled once and used by verifyHostname to choose between IP and DNS matching; matches()
     * requires the whole host string to fit the pattern.
     */
    private static final Pattern ipPattern = Pattern.compile(StringDecryptor.decryptToString(new byte[]{}, 89));
    private final boolean strictWildcard;

    public CertHostnameVerifier(boolean strictWildcard) {
        this.strictWildcard = strictWildcard;
    }

    public static boolean isIpAddress(String ip) {
        return ipPattern.matcher(ip).matches();
    }

    private boolean verifyIpAddress(String ip, X509Certificate c) {
        // 7 is the iPAddress entry type of a subject alternative name
        List<String> ips = getSubjectAltNames(c, 7);
        int count = ips.size();
        for (int i = 0; i < count; i++) {
            // A host must equal one of the IP entries exactly, ignoring case.
            if (ip.equalsIgnoreCase(ips.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String host, X509Certificate c) {
        return isIpAddress(host) ? verifyIpAddress(host, c) : verifyDnsName(host, c);
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certs = session.getPeerCertificates();
            // Only the first peer certificate (the leaf) is checked, and only SSLException is
            // turned into a false result.
            X509Certificate x509 = (X509Certificate) certs[0];
            return verifyHostname(host, x509);
        } catch (SSLException e) {
            return false;
        }
    }

    private boolean verifyDnsName(String host, X509Certificate c) {
        // A host containing spaces, control or non-ASCII characters is refused before any
        // matching. Lowercasing uses Locale.US so that locale-specific case rules cannot change
        // the comparison.
        if (!isPrintableAscii(host)) {
            return false;
        }
        String canonicalHost = host.toLowerCase(Locale.US);
        // 2 is the dNSName entry type of a subject alternative name
        List<String> names = getSubjectAltNames(c, 2);
        int count = names.size();
        for (int i = 0; i < count; i++) {
            if (matchDomainName(canonicalHost, names.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each entry is a list of an Integer type and a value. Entries that are shorter, of another
     * type or have a null value are skipped, and a missing collection or a parse failure gives an
     * empty list, so the match fails instead of throwing.
     */
    private static List<String> getSubjectAltNames(X509Certificate c, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> altNames = c.getSubjectAlternativeNames();
            if (altNames == null) {
                return Collections.emptyList();
            }
            for (List<?> pair : altNames) {
                if (pair != null && pair.size() >= 2) {
                    Integer altNameType = (Integer) pair.get(0);
                    if (altNameType != null && altNameType == type) {
                        String altName = (String) pair.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Argument a is the lowercased host and b is a certificate pattern. Both get a trailing '.',
     * so "example.com" and "example.com." compare equal.
     */
    private boolean matchDomainName(String a, String b) {
        if (a == null || a.length() == 0 || a.startsWith(ByteDecoder.decryptToString(new byte[]{-42}, 248)) || a.endsWith(ByteDecoder.decryptToString(new byte[]{}, 132))) {
            return false;
        }
        if (b == null || b.length() == 0 || b.startsWith(StringDecryptor.decryptToString(new byte[]{}, 226)) || b.endsWith(StringDecryptor.decryptToString(new byte[]{}, 149))) {
            return false;
        }
        if (!a.endsWith(StringDecryptor.decryptToString(new byte[]{}, 244))) {
            a = a + ".";
        }
        if (!b.endsWith(StringDecryptor.decryptToString(new byte[]{}, 247))) {
            b = b + ".";
        }
        if (!isPrintableAscii(b)) {
            return false;
        }
        String canonicalB = b.toLowerCase(Locale.US);
        if (!canonicalB.contains(ByteDecoder.decryptToString(new byte[]{118}, 92))) {
            return a.equals(canonicalB);
        }
        // A wildcard pattern must start with the expected prefix and must contain no '*' (char
        // code 42) after its first character.
        if (!canonicalB.startsWith(StringDecryptor.decryptToString(new byte[]{}, 166)) || canonicalB.indexOf(42, 1) != -1) {
            return false;
        }
        if (a.length() < canonicalB.length()) {
            return false;
        }
        if (ByteDecoder.decryptToString(new byte[]{}, 14).equals(canonicalB)) {
            return false;
        }
        // In strict mode, the text between the pattern's first two characters and its trailing dot
        // must contain a '.' (char code 46).
        if (this.strictWildcard && canonicalB.substring(2, canonicalB.length() - 1).indexOf(46) < 0) {
            return false;
        }
        String canonicalB2 = canonicalB.substring(1);
        if (!a.endsWith(canonicalB2)) {
            return false;
        }
        // the wildcard may only stand for a single label
        int bitsOfA = a.length() - canonicalB2.length();
        return bitsOfA <= 0 || a.lastIndexOf(46, bitsOfA - 1) == -1;
    }

    public static boolean isPrintableAscii(String s) {
        if (s == null) {
            return false;
        }
        for (char ch : s.toCharArray()) {
            // Rejects space, control characters, DEL and anything outside ASCII.
            if (ch <= ' ' || ch >= 127) {
                return false;
            }
        }
        return true;
    }
}
