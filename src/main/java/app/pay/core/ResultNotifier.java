package app.pay.core;

/**
 * Tells the game's pay framework how a pay channel's step ended.
 */
public class ResultNotifier {
    public interface ResultListener {
        /**
         * status is the step's outcome code for the pay framework.
         */
        void onResult(int status);
    }
}
