/*
 * Keeps one single-thread executor per client key, so one client's tasks run in submission order
 * while different clients run in parallel.
 */
package twslaunch.jutils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a client's tasks one after another on that client's own thread. */
public final class ClientTaskRunner {
    private static final Map<Object, ClientTaskRunner> RUNNERS = new ConcurrentHashMap<>();

    private final ExecutorService m_executor;

    private ClientTaskRunner(Object clientId) {
        m_executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "client-" + clientId);
            // Daemon, so these threads don't keep the JVM running.
            thread.setDaemon(true);
            return thread;
        });
    }

    public static ClientTaskRunner forClient(Object clientId) {
        // computeIfAbsent on the ConcurrentHashMap makes one runner per key even when threads ask
        // at once; keys compare by equals.
        return RUNNERS.computeIfAbsent(clientId, ClientTaskRunner::new);
    }

    public void execute(Runnable task) {
        m_executor.execute(task);
    }
}
