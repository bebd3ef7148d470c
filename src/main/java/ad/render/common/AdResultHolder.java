package ad.render.common;

/** The answer of an ad control call; for the expiry it takes the time the ad has left, in ms. */
public class AdResultHolder<T> {
    private long remaining;

    /**
     * Milliseconds the ad has left; each call replaces the last value.
     */
    public void setRemaining(long remaining) {
        this.remaining = remaining;
    }
}
