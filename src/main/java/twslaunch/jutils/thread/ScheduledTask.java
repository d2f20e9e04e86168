/*
 * A repeating Swing timer started by the constructor; the first run comes one period after
 * creation, and dispose stops it.
 */
package twslaunch.jutils.thread;

import javax.swing.Timer;

/** A task run on the event thread every period until disposed. */
public class ScheduledTask {
    private final Timer m_timer;

    public ScheduledTask(int periodMillis, Runnable task) {
        m_timer = new Timer(periodMillis, e -> task.run());
        m_timer.start();
    }

    public boolean isRunning() {
        return m_timer.isRunning();
    }

    public void dispose() {
        m_timer.stop();
    }
}
