package ads.bidding.helper;

import android.os.Build;
import android.util.Base64;

import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import app.dispatch.constants.Encodings;
import ads.sdk.bidding.core.internal.runtime.AppCacheHolder;

public class RetryLimiter {
    public static volatile RetryLimiter instance;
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
        // class initialization is aborted here
        if (true) {
            throw null;
        }
    }

    public RetryLimiter() {
        threshold = -1;
        state = -1;
        level = -1;
        try {
            encodedPrefix = new String(Base64.decode(encodedPrefix, Base64.URL_SAFE | Base64.NO_WRAP), Encodings.UTF8);
            encodedSuffix = new String(Base64.decode(encodedSuffix, Base64.URL_SAFE | Base64.NO_WRAP), Encodings.UTF8);
            if (cachedEntries != null) {
                return;
            }
            AppCacheHolder.getRuntime().getReporter().reportDetail(StringDecryptor.decryptToString(new byte[]{}, 217), StringDecryptor.decryptToString(new byte[]{}, 138));
        } catch (Exception e) {
            return;
        }
        throw null;
    }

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

    public void resetCounter() {
        this.counter.set(0);
    }

    public void incrementCounter() {
        if (this.counter.incrementAndGet() >= this.threshold) {
            ErrorReporter2.report(9130064);
        }
    }

    public boolean isThresholdReached() {
        if (this.threshold < 0) {
            AppCacheHolder.getRuntime().getReporter().report(ByteDecoder.decode(new byte[]{}, 221), 3);
            throw null;
        }
        return this.counter.get() >= this.threshold;
    }

    public String logWithPrefix(String name) {
        if (Build.VERSION.SDK_INT >= 31) {
            checkLimit();
            throw null;
        }
        String prefix = StringDecryptor.decryptToString(new byte[]{}, 246);
        Logger.logInfo(StringDecryptor.decryptToString(new byte[]{}, 52), prefix + name);
        return name;
    }

    public boolean isPending() {
        computeState();
        throw null;
    }

    public final boolean checkLimit() {
        computeState();
        throw null;
    }


    public int computeState() {
        AppCacheHolder.getRuntime().getReporter().report(StringDecryptor.decryptToString(new byte[]{}, 210), 0);
        throw null;
    }

    public boolean tryAcquire(String name) {
        if (!isThresholdReached()) {
            checkLimit();
            throw null;
        }
        return false;
    }

    public boolean canProceed() {
        computeState();
        throw null;
    }
}
