package ad.render.blur;

/** The one blur cover owner of full-screen reward videos. */
public class BlurCallback {
    private static final BlurCallback INSTANCE = new BlurCallback();

    /**
     * Private so the instance built at class load stays the only one.
     */
    private BlurCallback() {
    }

    public static BlurCallback getInstance() {
        return INSTANCE;
    }
}
