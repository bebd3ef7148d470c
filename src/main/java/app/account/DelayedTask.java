package app.account;

/**
 * A task of the game's account flow that runs after a delay; its callback is told when it runs.
 */
public class DelayedTask {
    public interface TaskCallback {
        /**
         * Takes no arguments; it carries no result from the task.
         */
        void O0oOOO();
    }
}
