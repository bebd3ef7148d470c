/*
 * Keeps one lazily built instance that counts attempts against a threshold and gates work on a
 * state value. Both values are fetched from the runtime reporter on first use and cached in fields
 * that start at -1. Callers raise the count with incrementCounter and clear it with resetCounter
 * or onBitmapDecoded. tryAcquire allows work only while the count is below the threshold and
 * computeState is positive. The constructor also Base64-decodes two static strings in place and,
 * unless already loaded, fills cachedEntries from a comma-separated list.
 */
package ads.bidding.helper;

import android.os.Build;
import android.util.Base64;

import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import app.dispatch.constants.Encodings;
import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;

public class RetryLimiter {
    public static volatile RetryLimiter instance;
    /**
     * Shared between threads; AtomicInteger keeps concurrent increments from being lost.
     */
    public final AtomicInteger counter = new AtomicInteger(0);
    public volatile int state;
    public volatile boolean enabled = false;
    public int threshold;
    public volatile int level;

    public static volatile String[] cachedEntries;
    public static String encodedPrefix = "";
    public static String encodedSuffix = "";
    static{
        AppCacheHolder.getRuntime().getReporter().reportDetail(StringDecryptor.decryptToString(new byte[]{}, 148), StringDecryptor.decryptToString(new byte[]{}, 169));
    }

    public RetryLimiter() {
        // -1 marks threshold, state and level as not yet fetched, which the lazy getters test for.
        threshold = -1;
        state = -1;
        level = -1;
        try {
            // Any exception from here on ends the constructor silently, leaving cachedEntries as
            // it was.
            encodedPrefix = new String(Base64.decode(encodedPrefix, Base64.URL_SAFE | Base64.NO_WRAP), Encodings.UTF8);
            encodedSuffix = new String(Base64.decode(encodedSuffix, Base64.URL_SAFE | Base64.NO_WRAP), Encodings.UTF8);
            if (cachedEntries != null) {
                return;
            }
            String entries = AppCacheHolder.getRuntime().getReporter().reportDetail(StringDecryptor.decryptToString(new byte[]{}, 217), StringDecryptor.decryptToString(new byte[]{}, 138));
            // An empty result becomes an empty array, not the one-element array with an empty
            // string that split would return.
            cachedEntries = entries.isEmpty() ? new String[0] : entries.split(",");
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Double-checked locking; because instance is volatile, other threads see a fully built
     * object.
     */
    public static RetryLimiter getInstance() {
        if (instance == null) {
            synchronized (RetryLimiter.class) {
                if (instance == null) {
                    instance = new RetryLimiter();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void onBitmapDecoded() {
        resetCounter();
    }

    public void resetCounter() {
        this.counter.set(0);
    }

    public void incrementCounter() {
        // Logs on every increment at or above the threshold, not only the first; with threshold 3,
        // counts 3, 4 and 5 each log. While threshold is still -1, every increment logs.
        if (this.counter.incrementAndGet() >= this.threshold) {
            EventLogger.logEvent(9130064);
        }
    }

    public boolean isThresholdReached() {
        // A negative fetched value is not cached as fetched, so the next call asks the reporter
        // again.
        if (this.threshold < 0) {
            this.threshold = AppCacheHolder.getRuntime().getReporter().report(ByteDecoder.decode(new byte[]{}, 221), 3);
        }
        return this.counter.get() >= this.threshold;
    }

    public String logWithPrefix(String name) {
        if (Build.VERSION.SDK_INT >= 31) {
            // On API 31 and above, checkLimit runs first, which fetches and caches state if it is
            // not yet known.
            checkLimit();
        }
        String prefix = StringDecryptor.decryptToString(new byte[]{}, 246);
        Logger.logInfo(StringDecryptor.decryptToString(new byte[]{}, 52), prefix + name);
        return name;
    }

    public boolean isPending() {
        return computeState() == 1;
    }

    public final boolean checkLimit() {
        return computeState() > 0;
    }


    public int computeState() {
        // Not synchronized; two threads may both fetch, and the last write wins.
        if (state < 0) {
            state = AppCacheHolder.getRuntime().getReporter().report(StringDecryptor.decryptToString(new byte[]{}, 210), 0);
        }
        return state;
    }

    public boolean tryAcquire(String name) {
        // With threshold 3, a count of 2 and state 1, this returns true; once the count reaches 3,
        // it returns false regardless of state.
        if (!isThresholdReached()) {
            return checkLimit();
        }
        return false;
    }

    public boolean canProceed() {
        return computeState() > 0;
    }
}
