package com.vivo.unionsdk.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlHostCheckerTest {
    /**
     * "x" is a one-letter entry, kept to show that short entries never match, even as the exact
     * host.
     */
    private static final ArrayList<String> HOSTS = new ArrayList<String>(Arrays.asList("pay.example.com", "x"));

    @Test
    public void acceptsTheHostsOfTheListAndTheirSubdomains() throws Exception {
        assertTrue(UrlHostChecker.hostMatchesAny("https://pay.example.com/order?id=1", HOSTS));
        assertTrue(UrlHostChecker.hostMatchesAny("https://m.pay.example.com/", HOSTS));
    }

    @Test
    public void refusesOtherHostsShortEntriesAndUrlsWithoutHost() throws Exception {
        assertFalse(UrlHostChecker.hostMatchesAny("https://example.com/", HOSTS));
        // The entry must end the host; appearing inside it is not enough.
        assertFalse(UrlHostChecker.hostMatchesAny("https://pay.example.com.evil.org/", HOSTS));
        assertFalse(UrlHostChecker.hostMatchesAny("https://x/", HOSTS));
        // A file URL has no host, so its path is never compared with the list.
        assertFalse(UrlHostChecker.hostMatchesAny("file:///sdcard/pay.example.com", HOSTS));
    }

    @Test
    public void trustsNoUrlWhileItsOwnListIsHidden() {
        // isTrustedUrl checks its own list, not HOSTS: even a host of HOSTS is refused, and so is
        // an empty URL.
        assertFalse(UrlHostChecker.isTrustedUrl("https://pay.example.com/"));
        assertFalse(UrlHostChecker.isTrustedUrl(""));
    }
}
