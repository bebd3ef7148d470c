package ad.render.container.status;

public abstract class AdLoadStatus {

    /**
     * Zero or less means no cap on time (see AdTimeUtil.clampMillis).
     */
    public abstract int getDelaySeconds();

    public abstract boolean isLoaded();

    public abstract boolean isExpired();

    /** Whether the ad may be asked for again: a video's skip time counts only then (VideoPlayer). */
    public abstract boolean isRequestEnabled();
}
