/*
 * Static shortcut to DelayedTask.schedule; the delay is passed on unchanged.
 */
package twslaunch.jutils.thread;

public final class Scheduler {
    private Scheduler() {
    }

    public static DelayedTask runLater(int delayMillis, Runnable task) {
        return DelayedTask.schedule(delayMillis, task);
    }
}
