/*
 * Coordinates QueryHandler objects through four maps guarded by one ReentrantLock: queries by key,
 * handlers by server query id, each client's handler, and pending reroute routes. The public calls
 * hold the lock only while they read or change these maps. They then send, cancel or call clients
 * back after unlocking, so no callback ever runs while the lock is held. onResponse finds the
 * handler by query id and runs the Runnable it returns. A timeout re-enters through that same path
 * as a final error response. The static accessors give QueryHandler the lock, the maps and the
 * timeout.
 */
package rallero.paced;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import hmdscore.xml.CancelQuery;
import hmdscore.xml.Query;
import hmdscore.xml.QueryResponse;

import jconnection.service.CancelReason;

/**
 * Paces the client's queries to the historical-data (HMDS) server: clients asking for the same
 * {@link QueryKey} share one query; a query is sent once, cancelled when its last client leaves,
 * times out when unanswered, and is sent again on another route when the server says so. Its
 * state and callbacks live in {@link QueryHandler}; the maps below change only under the lock,
 * and queries, cancels and client callbacks run outside it.
 */
public class PacedHMDSConnectionMgr {

    /**
     * The stages a handler can be in, from NEW through REQUESTED and RESPONDED to a pending or
     * sent cancel.
     */
    enum HandlerState {
        NEW, REQUESTED, RESPONDED, CANCEL_PENDING, CANCEL_SENT
    }

    /** A response payload starting with this names the route to ask instead. */
    public static final String REROUTE_PREFIX = "REROUTE ";
    public static final String TIMEOUT_ERROR = "Timeout";

    /**
     * One Context is shared by every manager, so all managers' timeouts run on a single daemon
     * scheduler thread.
     */
    private static final Context CONTEXT = new Context();
    /**
     * A distinct object that parseResponse returns in place of parsed data for a reroute payload;
     * callers compare it by reference through rerouteMarker().
     */
    private static final Object REROUTE = new Object();

    private final ReentrantLock m_lock = new ReentrantLock();
    private final Map<QueryKey, QueryHandler> m_queriesByKey = new HashMap<>();
    /**
     * Keyed by the id string that createQuery assigns, which is the id a server response carries
     * back.
     */
    private final Map<String, QueryHandler> m_handlersById = new ConcurrentHashMap<>();
    /**
     * Each client maps to at most one handler, which is why request first cancels the client's
     * previous query.
     */
    private final Map<Object, QueryHandler> m_clientHandlers = new HashMap<>();
    /**
     * Holds the route named by a reroute response, keyed by the original key, until rerouteKey
     * consumes it.
     */
    private final Map<QueryKey, String> m_reroutes = new HashMap<>();
    /**
     * Ids start at 1 and grow by one for each query created. The counter is atomic, so ids stay
     * unique even when called outside the lock.
     */
    private final AtomicInteger m_nextId = new AtomicInteger(1);
    private final long m_timeoutMillis;
    private final Consumer<Object> m_sender;
    private final BiFunction<QueryKey, byte[], Object> m_parser;

    /**
     * @param sender sends a Query or CancelQuery to the server
     * @param parser turns a response's payload into the clients' data
     * @param timeoutMillis how long a query waits for its first answer; Long.MAX_VALUE for ever
     */
    public PacedHMDSConnectionMgr(Consumer<Object> sender, BiFunction<QueryKey, byte[], Object> parser, long timeoutMillis) {
        // timeoutMillis is only stored here; the package reads it through timeoutMillis(mgr).
        m_sender = sender;
        m_parser = parser;
        m_timeoutMillis = timeoutMillis;
    }

    /**
     * Package-level accessors for QueryHandler. The plain HashMaps returned here must be touched
     * only while the returned lock is held.
     */
    static ReentrantLock lock(PacedHMDSConnectionMgr mgr) {
        return mgr.m_lock;
    }

    static Map<QueryKey, QueryHandler> queriesByKey(PacedHMDSConnectionMgr mgr) {
        return mgr.m_queriesByKey;
    }

    static Map<String, QueryHandler> handlersById(PacedHMDSConnectionMgr mgr) {
        return mgr.m_handlersById;
    }

    static Map<Object, QueryHandler> clientHandlers(PacedHMDSConnectionMgr mgr) {
        return mgr.m_clientHandlers;
    }

    static long timeoutMillis(PacedHMDSConnectionMgr mgr) {
        return mgr.m_timeoutMillis;
    }

    static Context context() {
        return CONTEXT;
    }

    /** Asks for the key's data on behalf of the client; a client has one query at a time. */
    public void request(Object client, QueryKey key, ClientCallback callback) {
        // Cancelling first drops any earlier query of this client, possibly sending its
        // CancelQuery, before the new query is registered.
        cancel(client, null);
        QueryHandler handler;
        m_lock.lock();
        try {
            handler = m_queriesByKey.get(key);
            // An equal key reuses the existing handler, so a second client of the same data joins
            // the query in flight instead of creating another.
            if (handler == null)
                handler = new QueryHandler(this, key);
            handler.addClient(client, callback);
        } finally {
            m_lock.unlock();
        }
        // Called after unlocking, for new and joined handlers alike, so the sender never runs
        // under the lock.
        handler.sendQuery();
    }

    /** The client no longer wants its query; the query is cancelled when no client is left. */
    public ClientCallback cancel(Object client, CancelReason reason) {
        QueryHandler handler;
        ClientCallback callback;
        m_lock.lock();
        try {
            handler = m_clientHandlers.get(client);
            // A client with no query gets null, and nothing is cancelled.
            if (handler == null)
                return null;
            callback = handler.removeClient(client);
        } finally {
            m_lock.unlock();
        }
        // The handler's cancel runs outside the lock, like the sends.
        handler.cancel(reason);
        return callback;
    }

    /** A response from the server; its clients are called back on this thread. */
    public void onResponse(QueryResponse response, byte[] payload, boolean last) {
        Runnable dispatch = null;
        m_lock.lock();
        try {
            QueryHandler handler = m_handlersById.get(response.getQueryId());
            // A response whose query id has no handler is dropped without any callback. The query
            // id is also passed as the debug argument.
            if (handler != null)
                dispatch = handler.handleResponse(response, response.getQueryId(), payload, last);
        } finally {
            m_lock.unlock();
        }
        // Runs after unlocking, so client callbacks never hold the lock and can't block requests
        // from other threads.
        if (dispatch != null)
            dispatch.run();
    }

    void onTimeout(QueryHandler handler) {
        // The timeout is built as a last response from the handler's query id and TIMEOUT_ERROR,
        // with no payload, so it takes the same lock and dispatch path as a server answer.
        onResponse(new QueryResponse(QueryHandler.getQueryId(handler), TIMEOUT_ERROR), null, true);
    }

    Query createQuery(QueryKey key) {
        // A fresh id for every query, so a rerouted copy of a key is told apart from the first
        // one: the first query is "1", the next "2".
        return new Query(String.valueOf(m_nextId.getAndIncrement()), key.request(), key.route(), key.isSubscription());
    }

    void send(Query query) {
        m_sender.accept(query);
    }

    void send(CancelQuery cancel) {
        m_sender.accept(cancel);
    }

    Object parseResponse(QueryKey key, QueryResponse response, byte[] payload) {
        // A payload whose UTF-8 text starts with "REROUTE " stores the rest, trimmed, as the key's
        // new route. For example, "REROUTE  east " records the route "east". Other payloads, and a
        // null one, go to the parser.
        if (payload != null) {
            String text = new String(payload, StandardCharsets.UTF_8);
            if (text.startsWith(REROUTE_PREFIX)) {
                // m_reroutes is a plain HashMap, so this must be called while the lock is held.
                m_reroutes.put(key, text.substring(REROUTE_PREFIX.length()).trim());
                return REROUTE;
            }
        }
        return m_parser.apply(key, payload);
    }

    Object rerouteMarker() {
        return REROUTE;
    }

    boolean canReroute(QueryKey key) {
        return m_reroutes.containsKey(key);
    }

    QueryKey rerouteKey(QueryKey key) {
        // remove makes a reroute one-shot: a second call for the same key returns null.
        String route = m_reroutes.remove(key);
        return route == null ? null : key.withRoute(route);
    }

    /** The number of queries in flight. */
    public int queryCount() {
        m_lock.lock();
        try {
            // Counts distinct keys, not clients.
            return m_queriesByKey.size();
        } finally {
            m_lock.unlock();
        }
    }

    static final class Context {

        /**
         * A daemon thread, so a pending timeout never keeps the JVM running.
         */
        private final ScheduledExecutorService m_scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "HMDS query timeouts");
            t.setDaemon(true);
            return t;
        });

        Context executors() {
            return this;
        }

        ScheduledExecutorService scheduler() {
            return m_scheduler;
        }
    }
}
