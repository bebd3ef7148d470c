package sdk.ads.core.lib.base.net.experiment;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;

/** Which network experiments are on: a named setting, on when it holds the experiment's id. */
public class IasExpHost {
    private static final IasExpHost INSTANCE = new IasExpHost();

    public static IasExpHost getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String key, int experiment) {
        // A missing setting reads as 0, so an experiment with id 0 counts as on when nothing is
        // set.
        return AppCacheHolder.getInstance().getConfig().getInt(key, 0) == experiment;
    }
}
