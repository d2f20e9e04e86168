/*
 * Small factory and shutdown helpers around java.util.concurrent executors.
 */
package com.ib.jolt.util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MoreExecutors {
    private MoreExecutors() {
    }

    /** One thread that runs the tasks in order and ends after keepAlive without work. */
    public static ExecutorService newOptionalSingleThreadExecutor(long keepAlive, TimeUnit unit, ThreadFactory factory) {
        // Core and maximum size are 1 with an unbounded queue, so tasks wait in submit order
        // instead of being rejected and run one at a time.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, keepAlive, unit, new LinkedBlockingQueue<Runnable>(), factory);
        // Lets the lone thread end when idle, and the next task starts a new one. keepAlive must
        // be positive or this throws IllegalArgumentException.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /** Stops the executor and interrupts its running task; a null executor or a refused shutdown is ignored. */
    public static void shutDownNowWithoutExceptions(ExecutorService executor) {
        try {
            if (executor != null) {
                // Tasks still queued are returned by shutdownNow and dropped here.
                executor.shutdownNow();
            }
        } catch (RuntimeException e) {
            // the executor is left as it is
        }
    }
}
