package ad.render.interstitial.manager;

/** The one manager of full-screen interstitials. */
public class InterstitialManager {
    private static final InterstitialManager INSTANCE = new InterstitialManager();

    /**
     * Private so the instance built at class load stays the only manager.
     */
    private InterstitialManager() {
    }

    public static InterstitialManager getInstance() {
        return INSTANCE;
    }
}
