/*
 * Creates the installer's worker threads as daemons with numbered names.
 */
package jclient.installer;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Daemon threads of the installer's update checks, named installer-1, installer-2... */
final class InstallerThreadFactory implements ThreadFactory {
    /**
     * incrementAndGet makes the first thread installer-1 and keeps numbers unique even when
     * several threads call newThread at once.
     */
    private final AtomicInteger m_count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = new Thread(task, "installer-" + m_count.incrementAndGet());
        // Daemon threads do not keep the JVM running.
        thread.setDaemon(true);
        return thread;
    }
}
