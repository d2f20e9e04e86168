/*
 * Callbacks added before done are queued and run once by done; those added afterwards run at once
 * with the stored result.
 */
package feature.partitions;

import java.util.ArrayList;
import java.util.List;

import trader.common.ResultCallback;

/** A partition result that comes later: its callbacks run when it is done, or at once if it is. */
public class PartitionResult<T> {
    private final List<ResultCallback<? super T>> m_callbacks = new ArrayList<>();
    private boolean m_done;
    private T m_result;

    public synchronized PartitionResult<T> whenDone(ResultCallback<? super T> callback) {
        if (m_done) {
            callback.execute(m_result);
        } else {
            m_callbacks.add(callback);
        }
        return this;
    }

    public void done(T result) {
        List<ResultCallback<? super T>> callbacks;
        synchronized (this) {
            m_result = result;
            m_done = true;
            // Callbacks are copied and cleared under the lock but run outside it, so a slow
            // callback does not block whenDone on other threads; a second done replaces the result
            // but reruns no earlier callback.
            callbacks = new ArrayList<>(m_callbacks);
            m_callbacks.clear();
        }
        for (ResultCallback<? super T> callback : callbacks) {
            callback.execute(result);
        }
    }
}
