/*
 * A thin wrapper over DelayedTask.schedule.
 */
package twslaunch.jutils.thread;

/** Runs a task on the event thread after a delay in milliseconds. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static DelayedTask schedule(int delayMillis, Runnable task) {
        // Negative delays become 0, so the task runs at the timer's first chance.
        return DelayedTask.schedule(Math.max(0, delayMillis), task);
    }
}
