/*
 * Starts a loopback HTTP server that records each JSON request body and points the telemetry
 * address setting at it. It records the same window-open event twice and sends a report. The
 * server must receive three requests, start, definitions and events, with the two events merged
 * into one entry counted twice. The setting is cleared and the server stopped after each test.
 */
package feature.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import feature.telemetry.shared.TelemetryConstants;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TelemetryManagerTest {
    /**
     * Created by the test and stopped after it; stays null if a test fails before creating it.
     */
    private HttpServer m_server;

    @AfterEach
    void stop() {
        // Clears the address so later code does not report to a server that has gone; stop(0)
        // closes at once.
        System.clearProperty(TelemetryManager.ADDRESS_SETTING);
        if (m_server != null) {
            m_server.stop(0);
        }
    }

    @Test
    void reportSendsSessionDefinitionsAndEventsToTheAddress() throws Exception {
        List<JSONObject> received = new ArrayList<>();
        // Port 0 takes any free loopback port, read back below for the address; backlog 0 leaves
        // the system default.
        m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler runs on the server's threads, so adding to the shared list is synchronized.
        m_server.createContext("/telemetry", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                synchronized (received) {
                    received.add(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
            // Status 200 with length −1 means no response body, then the exchange is closed.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        m_server.start();
        System.setProperty(TelemetryManager.ADDRESS_SETTING, "http://localhost:" + m_server.getAddress().getPort() + "/telemetry");

        TelemetryManager.recordEvent(TelemetryConstants.EventType.WINDOW_OPEN, "Option Chain");
        TelemetryManager.recordEvent(TelemetryConstants.EventType.WINDOW_OPEN, "Option Chain");
        assertTrue(TelemetryManager.sendReport());

        String type = TelemetryConstants.RequestKey.REQUEST_TYPE.jsonValue();
        String data = TelemetryConstants.RequestKey.REQUEST_DATA.jsonValue();
        assertEquals(3, received.size());
        assertEquals("start", received.get(0).getString(type));
        assertEquals("defs", received.get(1).getString(type));
        // The window name gets definition id 1; its space is sent as "+".
        assertEquals("1:Option+Chain", received.get(1).getString(data));
        assertEquals("events", received.get(2).getString(type));
        // Both identical events collapse into one "wo" entry for definition 1 with count 2.
        assertTrue(received.get(2).getString(data).endsWith(":wo;1;c=2"));
    }
}
