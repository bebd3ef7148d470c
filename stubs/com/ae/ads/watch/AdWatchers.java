package com.ae.ads.watch;

/**
 * Stand-in for the outside mediation library's record of the ad networks it started (the
 * network's app id, package and version, by the SDK's source number). Nothing in this build
 * starts another network through it, so every source reads as not started: empty fields.
 */
public final class AdWatchers {
    private static final AdWatchers INSTANCE = new AdWatchers();

    public static AdWatchers getInstance() {
        return INSTANCE;
    }

    public InitWatcher getInitWatcher(int source) {
        return new InitWatcher();
    }

    public static final class InitWatcher {
        public String getAppId() {
            return "";
        }

        public String getPackageName() {
            return "";
        }

        public String getVersionName() {
            return "";
        }

        public String getVersionCode() {
            return "";
        }
    }
}
