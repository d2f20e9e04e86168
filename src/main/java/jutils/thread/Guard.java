package jutils.thread;

/** The name some windows use for a {@link Pacer}. */
public class Guard extends Pacer {
    protected Guard(int delayMillis, Runnable task) {
        super(delayMillis, task);
    }

    public static Guard create(int delayMillis, Runnable task) {
        return new Guard(delayMillis, task);
    }
}
