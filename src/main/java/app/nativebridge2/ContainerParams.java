package app.nativebridge2;

/**
 * The game manager that com.game.GameActivity holds in its gameManager field. Its own work is
 * done in native code; Java names only its two callback types.
 */
public class ContainerParams {

    /** Told whether a request succeeded, with its message (the *Handler classes, ResultCallbackA-D). */
    public interface ResultCallback {
        /**
         * Called with the request's outcome and its message.
         */
        void onResult(boolean success, String msg);
    }

    /** Told when the game is to exit (ExitCallbackA). */
    public interface ExitListener {
        /**
         * Called with no arguments when the game is to exit.
         */
        void exit();
    }
}
