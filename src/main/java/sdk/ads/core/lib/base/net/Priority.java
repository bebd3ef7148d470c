package sdk.ads.core.lib.base.net;

public class Priority {
    public enum Level {
        /**
         * Declaration order matters: RequestDispatcher's queue runs High before Low.
         */
        High, Low
    }
}
