/*
 * recordEvent numbers each new event name from 1 and queues its definition, and it counts repeats
 * of the same type and name in one TelemetryEvent. sendReport then sends, in order, a start
 * request once per session, the queued definitions and the counted events. It stops at the first
 * failure and clears each queue only after that queue's send succeeds. All state is static and
 * every public sending or recording method is synchronized on the class. stopSession flushes the
 * queues, sends a stop request and resets the session time, so the next report starts a new
 * session.
 */
package feature.telemetry;

import feature.telemetry.shared.TelemetryBaseRequest;
import feature.telemetry.shared.TelemetryConstants;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import twslaunch.belvalio.BaseIniFile;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Collects telemetry events and sends them as JSON requests (HTTP POST) to the telemetry address:
 * the settings' [Telemetry] Address in jts.ini, which the system property "telemetry.url"
 * overrides. Without an address telemetry is disabled and nothing is recorded or sent.
 */
public class TelemetryManager {
    public static final String ADDRESS_SETTING = "telemetry.url";
    private static final Logger log = LogManager.getLogger(TelemetryManager.class);
    private static String[] s_controlFlags;

    /**
     * Maps each name to its definition for the life of the process; stopSession doesn't clear it,
     * so ids stay the same across sessions.
     */
    private static final Map<String, TelemetryEventDefinition> s_definitions = new LinkedHashMap<>();
    /**
     * Definitions not yet sent; only a successful definitions request empties this list.
     */
    private static final List<TelemetryEventDefinition> s_unsentDefinitions = new ArrayList<>();
    /**
     * Holds at most one entry per event type and definition id.
     */
    private static final List<TelemetryEvent> s_events = new ArrayList<>();
    /**
     * Start time in milliseconds of the current session; zero means no session is running.
     */
    private static long s_sessionStart;

    public static String[] getControlFlags() {
        return s_controlFlags;
    }

    public static String address() {
        String address = System.getProperty(ADDRESS_SETTING);
        // When the system property is set, it is used as it is and the ini file is not read.
        return address != null ? address : BaseIniFile.readString("Telemetry", "Address", "");
    }

    public static boolean isEnabled() {
        String address = address();
        // Resolved again on each call rather than cached in this class.
        return address != null && !address.isEmpty();
    }

    public static synchronized void recordEvent(TelemetryConstants.EventType type, String name) {
        if (!isEnabled()) {
            return;
        }
        TelemetryEventDefinition definition = s_definitions.get(name);
        if (definition == null) {
            // Ids follow the map's size, so the first two names recorded get 1 and 2. Entries are
            // only ever added, so a name keeps its id.
            definition = new TelemetryEventDefinition(s_definitions.size() + 1, name);
            s_definitions.put(name, definition);
            s_unsentDefinitions.add(definition);
        }
        String id = String.valueOf(definition.getId());
        // This is a linear scan. The same name under another event type gets an entry of its own.
        for (TelemetryEvent event : s_events) {
            if (event.getType() == type && id.equals(event.getEventId())) {
                event.incrementCount();
                return;
            }
        }
        s_events.add(new TelemetryEvent(type, id));
    }

    /** Sends the session start (once), the new event definitions and the recorded events. */
    public static synchronized boolean sendReport() {
        if (!isEnabled()) {
            return false;
        }
        boolean sent = true;
        // The start request goes out only on the call that sets the session time.
        if (s_sessionStart == 0) {
            s_sessionStart = System.currentTimeMillis();
            sent = send(new TelemetryRequestStartSession(s_sessionStart));
        }
        // Each step runs only when every earlier send has succeeded, so new definitions are sent
        // before the events that use their ids.
        if (sent && !s_unsentDefinitions.isEmpty()) {
            // The request gets a copy of the list, so clearing the queue afterwards leaves the
            // request's data alone.
            sent = send(new TelemetryRequestRecordDefinitions(s_sessionStart, new ArrayList<>(s_unsentDefinitions)));
            if (sent) {
                s_unsentDefinitions.clear();
            }
        }
        if (sent && !s_events.isEmpty()) {
            sent = send(new TelemetryRequestRecordEvents(s_sessionStart, new ArrayList<>(s_events), s_sessionStart, 1000L));
            // If the send fails, the events stay queued with their counts for the next report.
            if (sent) {
                s_events.clear();
            }
        }
        return sent;
    }

    public static synchronized void reportError(String message) {
        // This is sent only inside a running session, and the send result is ignored.
        if (isEnabled() && s_sessionStart != 0) {
            send(new TelemetryRequestError(s_sessionStart, message));
        }
    }

    public static synchronized void reportHealth(String status) {
        if (isEnabled() && s_sessionStart != 0) {
            send(new TelemetryRequestRecordHealthStatus(s_sessionStart, status));
        }
    }

    public static synchronized void stopSession() {
        // The stop request is sent and the session reset whether or not the flush succeeded.
        if (isEnabled() && s_sessionStart != 0) {
            sendReport();
            send(new TelemetryRequestStopSession(s_sessionStart));
            s_sessionStart = 0;
        }
    }

    /**
     * Posts the request's JSON text to the current address and counts any 2xx status as sent; for
     * example, 204 / 100 == 2. A bad address or a network failure is logged and returns false.
     */
    static boolean send(TelemetryBaseRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Callers hold the class lock during the send, so these five-second limits bound how
            // long other telemetry calls wait.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            return code / 100 == 2;
        } catch (IOException e) {
            log.warn("telemetry not sent: " + e.getMessage());
            return false;
        }
    }
}
