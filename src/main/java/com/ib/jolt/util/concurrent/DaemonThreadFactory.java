/*
 * Wraps another thread factory and marks every thread it makes as daemon, so those threads do not
 * keep the JVM running.
 */
package com.ib.jolt.util.concurrent;

import java.util.concurrent.ThreadFactory;

/** Makes the threads of another factory daemon threads. */
public class DaemonThreadFactory implements ThreadFactory {
    private final ThreadFactory delegate;

    public DaemonThreadFactory(ThreadFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = delegate.newThread(r);
        // Must happen before the thread starts, since setDaemon on a started thread throws.
        t.setDaemon(true);
        return t;
    }
}
