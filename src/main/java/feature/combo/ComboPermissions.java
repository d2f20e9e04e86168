/*
 * Records which exchanges allow combination market data and runs the one callback waiting on each
 * exchange. isPermitted answers from the last onPermission for that exchange, and false before any
 * arrives.
 */
package feature.combo;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Whether the user has market data permissions for combinations on each exchange.
 */
public final class ComboPermissions {

    private static final ComboPermissions INSTANCE = new ComboPermissions();

    private final Set<String> m_permitted = ConcurrentHashMap.newKeySet();
    private final Map<String, Object> m_pending = new ConcurrentHashMap<>();

    private ComboPermissions() {
    }

    public static ComboPermissions getInstance() {
        return INSTANCE;
    }

    public boolean isPermitted(String exchange) {
        return m_permitted.contains(exchange);
    }

    /** Asks for the exchange's permission; the callback gets the exchange when it is known. */
    public void request(String exchange, Object callback) {
        m_pending.put(exchange, callback);
    }

    @SuppressWarnings("unchecked")
    public void onPermission(String exchange, boolean permitted) {
        // A denial clears an earlier grant, so the set always reflects the latest answer.
        if (permitted) {
            m_permitted.add(exchange);
        } else {
            m_permitted.remove(exchange);
        }
        // The callback runs after the set is updated, so it can call isPermitted and see the new
        // answer; it is removed first, so it runs only once.
        Object callback = m_pending.remove(exchange);
        if (callback instanceof Consumer) {
            ((Consumer<String>) callback).accept(exchange);
        }
    }
}
