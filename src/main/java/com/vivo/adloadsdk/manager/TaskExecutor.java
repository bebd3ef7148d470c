package com.vivo.adloadsdk.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the plugin host's background work, one task after another. */
public class TaskExecutor {
    /**
     * With one thread, tasks never overlap, and a long task delays every task after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
