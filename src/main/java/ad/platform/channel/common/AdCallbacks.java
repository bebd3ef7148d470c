package ad.platform.channel.common;

/** The callbacks of an ad channel. */
public class AdCallbacks {
    /** Told when the channel's SDK has started. */
    public interface InitCallback {
        /**
         * Takes no arguments, so the callback learns only that start-up finished.
         */
        void O0oOOO();
    }
}
