/*
 * Receives the task itself when a PriorityTask completes or fails.
 */
package app.net.executor;

public interface TaskCallback {
    void onTaskDone(PriorityTask task);

    void onTaskFailed(PriorityTask task);
}
