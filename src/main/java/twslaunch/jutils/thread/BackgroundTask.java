/*
 * Wraps a one-shot Swing timer; runLater is create followed by trigger, and isPending stays true
 * from a trigger until the task runs or stop is called.
 */
package twslaunch.jutils.thread;

import javax.swing.Timer;

/**
 * A task run on the event thread after a delay. trigger() (re)starts the delay, so calls that
 * come close together run the task once.
 */
public class BackgroundTask {
    private final Timer m_timer;

    private BackgroundTask(int delayMillis, Runnable task) {
        m_timer = new Timer(delayMillis, e -> task.run());
        m_timer.setRepeats(false);
    }

    public static BackgroundTask create(int delayMillis, Runnable task) {
        return new BackgroundTask(delayMillis, task);
    }

    public static BackgroundTask runLater(int delayMillis, Runnable task) {
        BackgroundTask backgroundTask = create(delayMillis, task);
        backgroundTask.trigger();
        return backgroundTask;
    }

    public void trigger() {
        // restart drops any pending run: with a 200 ms delay, triggers at 0, 100 and 150 ms run
        // the task once, near 350 ms.
        m_timer.restart();
    }

    public void stop() {
        m_timer.stop();
    }

    public boolean isPending() {
        return m_timer.isRunning();
    }
}
