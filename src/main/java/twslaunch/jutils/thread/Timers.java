/*
 * Another static shortcut to DelayedTask.schedule with the same arguments.
 */
package twslaunch.jutils.thread;

public final class Timers {
    private Timers() {
    }

    public static DelayedTask runLater(int delayMillis, Runnable task) {
        return DelayedTask.schedule(delayMillis, task);
    }
}
