/*
 * Lets exactly one caller of trySet win, across threads, and record a boolean; later calls change
 * nothing. Until a winning call stores its value, get returns false.
 */
package jutils.thread;

import java.util.concurrent.atomic.AtomicBoolean;

/** A flag that can be set once: only the first trySet succeeds. */
public class OneShotFlag {
    private final AtomicBoolean set = new AtomicBoolean();
    private volatile boolean value;

    public boolean trySet(boolean v) {
        if (set.compareAndSet(false, true)) {
            value = v;
            return true;
        }
        return false;
    }

    public boolean isSet() {
        return set.get();
    }

    public boolean get() {
        return value;
    }
}
