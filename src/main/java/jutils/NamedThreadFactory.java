/*
 * Creates NamedThread instances named by the prefix, a dash and a per-factory count that starts at
 * 1, such as "loader-1" and then "loader-2".
 */
package jutils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes daemon threads named by a prefix and a counter. */
public class NamedThreadFactory implements ThreadFactory {
    private final String prefix;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet keeps the numbers distinct when several threads are requested at the
        // same time.
        return new NamedThread(r, prefix + "-" + count.incrementAndGet());
    }
}
