/*
 * Keeps one BttState per model account in a concurrent map, keyed by the spec's equals; activate
 * creates a state on first use and reuses it afterwards.
 */
package feature.pb.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jalrotor.def.AccountSpec;

/** Watches the model accounts whose strategies run, one strategy state each. */
public class WatchdogManager {

    /** Told when a model account's strategy is put under watch. */
    public interface ActivationListener {
        void onActivated(AccountSpec model, BttState state);
    }

    /**
     * Ids start at 1 and keep rising across stop, so an account activated again after stop gets a
     * new id.
     */
    private final AtomicInteger m_nextId = new AtomicInteger(1);
    private final Map<AccountSpec, BttState> m_states = new ConcurrentHashMap<>();

    public List<BttState> getBtts() {
        return new ArrayList<>(m_states.values());
    }

    public void activate(AccountSpec model, ActivationListener listener) {
        // computeIfAbsent takes an id only for a new account. The listener is told on every
        // activation, new or repeated.
        BttState state = m_states.computeIfAbsent(model, spec -> new BttState(m_nextId.getAndIncrement()));
        if (listener != null) {
            listener.onActivated(model, state);
        }
    }

    public void stop() {
        m_states.clear();
    }
}
