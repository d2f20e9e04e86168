/*
 * Creates threads in one group, named prefix1, prefix2 and so on.
 */
package com.ib.jolt.util.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes threads in a thread group, named by a prefix and a counter. */
public class PoolThreadFactory implements ThreadFactory {
    private final ThreadGroup group;
    private final String prefix;
    private final AtomicInteger count = new AtomicInteger();

    public PoolThreadFactory(ThreadGroup group, String prefix) {
        this.group = group;
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter is atomic, so names stay unique across concurrent callers. Daemon status and
        // priority follow the thread that calls newThread.
        return new Thread(group, r, prefix + count.incrementAndGet());
    }
}
