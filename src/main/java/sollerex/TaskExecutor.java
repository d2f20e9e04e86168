/*
 * Wraps a single-thread executor, so tasks submitted to one instance run one at a time in
 * submission order on a daemon thread named at construction.
 */
package sollerex;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the tasks of price scan aggregations one after another on its own daemon thread. */
final class TaskExecutor implements Executor {
    /** The thread that the program's aggregation requests run on. */
    static final TaskExecutor SHARED = new TaskExecutor("PricescanAggregation");

    private final ExecutorService service;

    TaskExecutor(final String name) {
        // The daemon thread doesn't keep the JVM running after the other threads end.
        this.service = Executors.newSingleThreadExecutor(r -> {
            final Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    @Override
    public void execute(final Runnable task) {
        service.execute(task);
    }

    void shutdown() {
        // This interrupts the running task and drops queued ones. Calling it on SHARED stops every
        // aggregation that uses the shared thread.
        service.shutdownNow();
    }
}
