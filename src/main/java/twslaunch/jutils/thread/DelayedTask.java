/*
 * schedule builds a one-shot Swing timer and starts it at once; cancel stops it, and once the task
 * has run cancel has no effect.
 */
package twslaunch.jutils.thread;

import javax.swing.Timer;

/** A task run once on the event thread after a delay, unless cancelled before. */
public final class DelayedTask {
    private final Timer m_timer;

    private DelayedTask(int delayMillis, Runnable task) {
        m_timer = new Timer(delayMillis, e -> task.run());
        m_timer.setRepeats(false);
    }

    public static DelayedTask schedule(int delayMillis, Runnable task) {
        DelayedTask delayedTask = new DelayedTask(delayMillis, task);
        delayedTask.m_timer.start();
        return delayedTask;
    }

    public void cancel() {
        m_timer.stop();
    }
}
