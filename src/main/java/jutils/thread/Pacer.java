/*
 * Wraps a non-repeating Swing timer that runs the task on the event dispatch thread. trigger
 * starts the timer only when it is idle, so the first trigger fixes when the run happens.
 */
package jutils.thread;

import javax.swing.Timer;

/**
 * Runs a task on the event thread at most once per delay: triggers that come while a run is
 * pending are folded into it.
 */
public class Pacer {
    private final Timer timer;

    protected Pacer(int delayMillis, final Runnable task) {
        timer = new Timer(delayMillis, e -> task.run());
        timer.setRepeats(false);
    }

    public static Pacer create(int delayMillis, Runnable task) {
        return new Pacer(delayMillis, task);
    }

    public void trigger() {
        // With a 200 ms delay, triggers at 0, 50 and 150 ms give one run near 200 ms; they do not
        // restart the wait.
        if (!timer.isRunning()) {
            timer.start();
        }
    }

    public boolean isPending() {
        return timer.isRunning();
    }

    /** Drops a pending run; later triggers do nothing. */
    public void destroy() {
        timer.stop();
        for (java.awt.event.ActionListener l : timer.getActionListeners()) {
            timer.removeActionListener(l);
        }
    }
}
