/*
 * Gives each task its own one-thread executor, built from the caller's thread factory, and shuts
 * that executor down at once. It then takes no other work, and its thread can end when the task
 * finishes or is cancelled.
 */
package jutils.thread;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import twslaunch.jutils.thread.RepeatingTask;

/** Runs a task after a delay, once or every period, on a thread of the factory. */
public final class TaskScheduler {
    private TaskScheduler() {
    }

    /**
     * @param delayMillis the delay before the first run
     * @param repeat whether the task runs again every periodMillis
     * @param periodMillis the period; when not positive, the delay
     */
    public static RepeatingTask schedule(long delayMillis, boolean repeat, long periodMillis, Runnable task, ThreadFactory factory) {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, factory);
        if (repeat) {
            // Without this policy the shutdown below would cancel the periodic task;
            // remove-on-cancel takes the task off the queue as soon as it is cancelled.
            executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(true);
            executor.setRemoveOnCancelPolicy(true);
            // Fixed delay means each run starts one period after the previous run ends; a period
            // and a delay that are both zero or less make this call throw
            // IllegalArgumentException.
            ScheduledFuture<?> periodic = executor.scheduleWithFixedDelay(task, delayMillis, periodMillis > 0 ? periodMillis : delayMillis, TimeUnit.MILLISECONDS);
            executor.shutdown();
            return new RepeatingTask(task, periodic);
        }
        ScheduledFuture<?> future = executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        executor.shutdown();
        return new RepeatingTask(task, future);
    }
}
