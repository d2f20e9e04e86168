/*
 * Keeps, in one process-wide instance, the set of messages the user chose not to see again.
 * Logging a message both records it as dismissed and writes it to the log.
 */
package jclient;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Keeps the messages that the user asked not to be shown again, and logs them. */
public final class MessageLogger {
    private static final Logger LOGGER = LogManager.getLogger(MessageLogger.class);
    private static final MessageLogger INSTANCE = new MessageLogger();

    /**
     * A concurrent key set, so log and isDismissed can be called from any thread; logging a
     * message twice leaves one entry.
     */
    private final Set<String> m_dismissed = ConcurrentHashMap.newKeySet();

    public static MessageLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        m_dismissed.add(message);
        LOGGER.info("Message not shown again: {}", message);
    }

    public boolean isDismissed(String message) {
        return m_dismissed.contains(message);
    }
}
