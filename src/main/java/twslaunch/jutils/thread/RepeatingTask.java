/*
 * Pairs a task with the Future of its periodic runs.
 */
package twslaunch.jutils.thread;

import java.util.concurrent.Future;

/** A task that a scheduler runs every period; trigger() runs it once more at once. */
public class RepeatingTask {
    private final Runnable m_task;
    private final Future<?> m_future;

    public RepeatingTask(Runnable task, Future<?> future) {
        m_task = task;
        m_future = future;
    }

    /**
     * Runs on the caller's thread, not the scheduler's, so it may overlap a scheduled run.
     */
    public void trigger() {
        m_task.run();
    }

    public void cancel() {
        // false lets a run in progress finish; no later run starts.
        m_future.cancel(false);
    }
}
