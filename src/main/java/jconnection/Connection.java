/*
 * Holds one socket at a time, plus a daemon reader thread for each `connect`. Each line the reader
 * receives goes to `handle` and then `dispatch`, which runs the type's handlers before the
 * catch-all ones. When the stream ends or fails, the reader marks the connection down and runs the
 * close listeners, but only if its socket is still the current one. `send` remembers the last
 * logon so `simulateRestart` can close, reconnect and replay it. `sendRequest` adds a handler for
 * the quote type that removes itself once the reply with its request id arrives.
 */
package jconnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import jconnection.usermsg.MessageDispatcher;
import jfix.FixMessage;
import jfix.FixTags;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*
 * The client's connection to the trading server: one socket carrying jfix messages, one per line
 * (see jfix.FixMessage). A reader thread hands each incoming message to the handlers registered
 * for its message type (tag 35), then to the handlers registered for every type.
 */
public class Connection implements MessageHandler, MessageDispatcher {
    private static final Logger LOGGER = LogManager.getLogger(Connection.class);
    /**
     * Handlers stored under this key receive every message, after the handlers of the message's
     * own type.
     */
    private static final String ANY = "*";

    private final String m_host;
    private final int m_port;
    private final Map<String, List<MessageHandler>> m_handlers = new ConcurrentHashMap<>();
    private final List<Runnable> m_closeListeners = new CopyOnWriteArrayList<>();
    private volatile Socket m_socket;
    private OutputStream m_out;
    private volatile boolean m_connected;
    private ServerVersion m_serverVersion = new ServerVersion(0);

    static final int RESTART_TIMEOUT = 5000;
    private FixMessage m_logon;
    private static final java.util.concurrent.atomic.AtomicInteger s_nextId = new java.util.concurrent.atomic.AtomicInteger(1);
    /**
     * Numbers start at 1, so the first connection made is 1 and the second is 2.
     */
    private final int m_id = s_nextId.getAndIncrement();

    public Connection(String host, int port) {
        m_host = host;
        m_port = port;
    }

    /** The number of this connection among the program's connections; messages made for it carry it. */
    public int id() {
        return m_id;
    }

    public int sessionId() {
        return m_id;
    }

    public int getSessionId() {
        return m_id;
    }

    public String getHost() {
        return m_host;
    }

    public int getPort() {
        return m_port;
    }

    public synchronized void connect(int timeoutMillis) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(m_host, m_port), timeoutMillis);
        m_socket = socket;
        m_out = socket.getOutputStream();
        m_connected = true;
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        // Each connect starts its own reader bound to its own socket; the thread is a daemon, so
        // it does not keep the program running.
        Thread reader = new Thread(() -> read(socket, in), "connection-reader-" + m_port);
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket socket, BufferedReader in) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isEmpty()) {
                    m_stats.m_received.incrementAndGet();
                    handle(new FixMessage(line));
                }
            }
        } catch (IOException e) {
            // `close` clears m_connected before closing the socket, so the exception a deliberate
            // close causes is not logged as a lost connection.
            if (m_connected) {
                LOGGER.warn("Connection to {}:{} lost: {}", m_host, m_port, e.getMessage());
            }
        }
        // After a reconnect m_socket already holds the new socket, so the old reader returns here.
        // This keeps it from marking the new connection down or calling the close listeners again.
        if (socket != m_socket) {
            return;
        }
        m_connected = false;
        for (Runnable listener : m_closeListeners) {
            listener.run();
        }
    }

    public ServerVersion getServerVersion() {
        return m_serverVersion;
    }

    void setServerVersion(ServerVersion version) {
        m_serverVersion = version;
    }

    public boolean isConnected() {
        return m_connected;
    }

    public synchronized void send(FixMessage message) {
        if (Logon.LOGON.equals(message.getString(FixTags.MSG_TYPE, ""))) {
            // The logon is kept even while disconnected, so a later `simulateRestart` can replay
            // it.
            m_logon = message;
        }
        if (!m_connected) {
            LOGGER.warn("Not connected, message dropped: {}", message);
            return;
        }
        try {
            m_out.write((message.toString() + "\n").getBytes(StandardCharsets.UTF_8));
            m_out.flush();
            m_stats.m_sent.incrementAndGet();
        } catch (IOException e) {
            LOGGER.warn("Send failed: {}", e.getMessage());
            // A failed write closes the socket; the reader then sees the stream end and tells the
            // close listeners.
            close();
        }
    }

    /** Drops the connection as a network failure would; the close listeners are told. */
    public void simulateDisconnect() {
        close();
    }

    /** Drops the connection, connects again and repeats the logon, as after a server restart. */
    public synchronized void simulateRestart() {
        close();
        try {
            // Runs inside this synchronized method, so no send can slip in between the reconnect
            // and the replayed logon.
            connect(RESTART_TIMEOUT);
            if (m_logon != null) {
                send(m_logon);
            }
        } catch (IOException e) {
            LOGGER.warn("Reconnect to {}:{} failed: {}", m_host, m_port, e.getMessage());
        }
    }

    public synchronized void close() {
        m_connected = false;
        try {
            if (m_socket != null) {
                m_socket.close();
            }
        } catch (IOException e) {
            LOGGER.debug("Close failed", e);
        }
    }

    public void addCloseListener(Runnable listener) {
        m_closeListeners.add(listener);
    }

    public void removeCloseListener(Runnable listener) {
        m_closeListeners.remove(listener);
    }

    public void addHandler(String msgType, MessageHandler handler) {
        m_handlers.computeIfAbsent(msgType, k -> new CopyOnWriteArrayList<>()).add(handler);
    }

    public void addHandler(MessageHandler handler) {
        addHandler(ANY, handler);
    }

    public void removeHandler(MessageHandler handler) {
        // Removes the handler from every message type it was added under, including the catch-all
        // key.
        for (List<MessageHandler> list : m_handlers.values()) {
            list.remove(handler);
        }
    }

    @Override
    public void register(int msgType, MessageHandler handler) {
        // Replaces every handler already registered for this type instead of adding to them.
        m_handlers.put(String.valueOf(msgType), new CopyOnWriteArrayList<>(List.of(handler)));
    }

    public boolean hasHandler(int msgType) {
        List<MessageHandler> list = m_handlers.get(String.valueOf(msgType));
        return list != null && !list.isEmpty();
    }

    public void handle(int msgType, FixMessage message) {
        dispatch(String.valueOf(msgType), message);
    }

    @Override
    public void handle(FixMessage message) {
        // A message without a type is looked up under the empty key, so only the catch-all
        // handlers receive it.
        dispatch(message.getString(FixTags.MSG_TYPE, ""), message);
    }

    private void dispatch(String msgType, FixMessage message) {
        for (String key : new String[] {msgType, ANY}) {
            List<MessageHandler> list = m_handlers.get(key);
            if (list == null) {
                continue;
            }
            for (MessageHandler handler : list) {
                try {
                    handler.handle(message);
                } catch (RuntimeException e) {
                    LOGGER.error("Handler failed on " + message, e);
                }
            }
        }
    }

    /** The messages that the connection sent and received since it was made. */
    public static class Stats {
        /**
         * Atomic, because `send` callers increment m_sent while the reader thread increments
         * m_received.
         */
        final java.util.concurrent.atomic.AtomicLong m_sent = new java.util.concurrent.atomic.AtomicLong();
        final java.util.concurrent.atomic.AtomicLong m_received = new java.util.concurrent.atomic.AtomicLong();

        public long sent() {
            return m_sent.get();
        }

        public long received() {
            return m_received.get();
        }

        public String summary() {
            return "sent=" + sent() + " received=" + received();
        }
    }

    private final Stats m_stats = new Stats();

    public Stats stats() {
        return m_stats;
    }

    /** Where the messages from the server are processed; a message given there is handled as if the server had sent it. */
    public Connection inbound() {
        // Messages given to the returned object go through the same `handle` and `dispatch` as
        // messages read from the socket.
        return this;
    }

    public void process(FixMessage message, Object event) {
        // The event argument is not used; only the message is dispatched.
        handle(message);
    }

    private final java.util.concurrent.atomic.AtomicInteger m_nextRequestId = new java.util.concurrent.atomic.AtomicInteger();

    /** A momentary quote request (35=V) of the contract at the exchange; the callback gets the quote (35=W) that answers it. */
    public void sendRequest(int conid, String exchange, String originator, trader.common.ResultCallback<? super FixMessage> callback) {
        // Ids run "M1", "M2", and so on for each connection, so a reply's tag 262 picks out its
        // own handler among concurrent requests.
        String reqId = "M" + m_nextRequestId.incrementAndGet();
        // The array lets the lambda refer to itself, so it can remove itself once its reply has
        // arrived.
        MessageHandler[] reply = new MessageHandler[1];
        reply[0] = message -> {
            if (reqId.equals(message.getString(REQUEST_ID, ""))) {
                removeHandler(reply[0]);
                callback.execute(message);
            }
        };
        // The handler is added before sending, so a fast reply cannot arrive before anything is
        // listening for it.
        addHandler(QUOTE, reply[0]);
        LOGGER.debug("Momentary quote request {} of {} for {}", reqId, conid, originator);
        send(new FixMessage().put(FixTags.MSG_TYPE, QUOTE_REQUEST).put(REQUEST_ID, reqId).put(FixTags.CONID, conid).put(FixTags.EXCHANGE, exchange));
    }

    static final String QUOTE_REQUEST = "V";
    static final String QUOTE = "W";
    static final int REQUEST_ID = 262;

    /** The contract requests of the session that this connection serves. */
    public jclient.ContractService contractService() {
        return jclient.ClientSession.getInstance().contractService();
    }
}
