/*
 * A one-shot Swing timer that does not start on creation; nothing runs until restart is first
 * called, and stop drops a pending run.
 */
package twslaunch.jutils.thread;

import javax.swing.Timer;

/** Runs its task on the event thread once the delay has passed since the last restart(). */
public final class DelayedRunner {
    private final Timer m_timer;

    private DelayedRunner(int delayMillis, Runnable task) {
        m_timer = new Timer(delayMillis, e -> task.run());
        m_timer.setRepeats(false);
    }

    public static DelayedRunner create(int delayMillis, Runnable task) {
        return new DelayedRunner(delayMillis, task);
    }

    public void restart() {
        m_timer.restart();
    }

    public void stop() {
        m_timer.stop();
    }
}
