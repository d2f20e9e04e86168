/*
 * Static entry that hands the delay and task straight to DelayedTask.schedule.
 */
package twslaunch.jutils.thread;

public final class DelayedTasks {
    private DelayedTasks() {
    }

    public static DelayedTask schedule(int delayMillis, Runnable task) {
        return DelayedTask.schedule(delayMillis, task);
    }
}
