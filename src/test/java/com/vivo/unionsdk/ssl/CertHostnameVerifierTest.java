package com.vivo.unionsdk.ssl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.junit.Test;

public class CertHostnameVerifierTest {
    @Test
    public void printableAsciiHostsPassAndOthersAreRefused() {
        assertTrue(CertHostnameVerifier.isPrintableAscii("api.example.com"));
        // A space and a non-ASCII letter are both refused; null gives false rather than throwing.
        assertFalse(CertHostnameVerifier.isPrintableAscii("api example.com"));
        assertFalse(CertHostnameVerifier.isPrintableAscii("bücher.example"));
        assertFalse(CertHostnameVerifier.isPrintableAscii(null));
        // A DNS name that is not printable ASCII is refused before the certificate is read.
        assertFalse(new CertHostnameVerifier(true).verifyHostname("bad host", null));
    }

    @Test
    public void refusesWhenThePeerIsUnverified() {
        // Every session method throws SSLPeerUnverifiedException; verify must turn that into false
        // rather than let it escape.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SSLSession.class}, (proxy, method, args) -> {
                    throw new SSLPeerUnverifiedException("no certificate");
                });
        assertFalse(new CertHostnameVerifier(false).verify("api.example.com", session));
    }
}
