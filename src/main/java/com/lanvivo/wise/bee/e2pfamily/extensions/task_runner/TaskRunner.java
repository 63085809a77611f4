package com.lanvivo.wise.bee.e2pfamily.extensions.task_runner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread. The pool grows as needed, because a task may block while waiting
 * for tasks that it queued itself.
 */
public class TaskRunner {

    /**
     * One pool for the whole process; tasks may run in parallel and finish in any order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void executeAsync(Runnable runnable) {
        executor.execute(runnable);
    }
}
