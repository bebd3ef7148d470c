package app.sdk.net.client.core.http.exp;

import android.util.Pair;

import sdk.ads.core.lib.base.net.experiment.IasExpHost;

/**
 * The IAS experiment: requests of a type ("c", "mi", "v") whose experiment the settings turn on
 * (IasExpHost, setting "ias_exp_<type>" = 1) are sent to the target directly, outside the chain.
 * After three failures in a row the experiment stops for the process.
 */
public class ExpHostManager {
    private static final int MAX_FAILURES = 3;
    private static final ExpHostManager INSTANCE = new ExpHostManager();

    private volatile int failures;

    public static ExpHostManager getInstance() {
        return INSTANCE;
    }

    public Pair<Boolean, String> getExpHost(String target, String type) {
        // Off once three failures are counted; recordSuccess sets the count back to 0.
        boolean on = failures < MAX_FAILURES && IasExpHost.getInstance().isEnabled("ias_exp_" + type, 1);
        // The target is returned only when on, otherwise null.
        return new Pair<>(on, on ? target : null);
    }

    public void recordSuccess() {
        failures = 0;
    }

    public void recordFailure() {
        failures++;
    }
}
