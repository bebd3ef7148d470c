package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets each once-only call through the first time and stops the repeats.
 */
public class DoubleCallInterceptor {
    /**
     * Never cleared, so a signature stays blocked for the life of the process. A null signature is
     * stored like any other.
     */
    private static final Set<String> CALLED = new HashSet<String>();

    /**
     * Returns false the first time a signature is seen and true on every later call. The lock
     * means only one of several racing first calls gets false.
     */
    public static synchronized boolean intercept(String signature) {
        return !CALLED.add(signature);
    }
}
