/*
 * Exposes one process-wide AtomicBoolean that isInitialized reads; because the field is public,
 * other code sets it directly.
 */
package ads.bidding.helper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the shared initialization flag.
 */
public class InitGuard {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final AtomicBoolean utilInitialized = new AtomicBoolean(false);

    public static boolean isInitialized() {
        boolean result = initialized.get();
        return result;
    }
}
