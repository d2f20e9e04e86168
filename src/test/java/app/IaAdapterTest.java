/*
 * Starts a loopback HTTP server and points the adapter at it through a system property. It then
 * checks the derived service URLs, conditional downloads, and that a second start keeps the same
 * adapter. The finally block stops the directory and the server, removes the temp file and clears
 * the property, so later tests start fresh.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import calvarel.Directory;
import calvarel.IaAdapterIf;

import jclient.ClientSession;

class IaAdapterTest {

    @Test
    void sessionAdapterPointsTheRiskToolsAtTheServerAndDownloadsOnlyNewerFiles() throws Exception {
        AtomicInteger downloads = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back to build the address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/risk/scenario.dat", exchange -> {
            // Conditional requests get 304 with no body; only unconditional ones are served and
            // counted.
            if (exchange.getRequestHeaders().getFirst("If-Modified-Since") != null) {
                exchange.sendResponseHeaders(304, -1);
            } else {
                byte[] body = "scenarios".getBytes(StandardCharsets.US_ASCII);
                downloads.incrementAndGet();
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        String address = "http://localhost:" + server.getAddress().getPort();
        System.setProperty(IaAdapter.SERVER_PROPERTY, address);
        File file = File.createTempFile("scenario", ".dat");
        // Only the unique path is kept, so the first call starts with no local file.
        file.delete();
        IaAdapter.start(ClientSession.getInstance());
        try {
            IaAdapterIf adapter = Directory.getInstance().getIaAdapter();
            assertEquals(address + "/pscan", adapter.getPscanSrvURL().getProperty("URL"));
            assertEquals(address + "/odm", adapter.getMarginSrvURL().getProperty("URL"));

            String url = adapter.getRiskNavStaticsURL() + "scenario.dat";
            assertEquals(IaAdapterIf.OK, adapter.downloadFileIfNewer(url, file.getPath()));
            assertEquals("scenarios", new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII));
            // The second call must be answered 304 and still report OK, leaving the count at 1.
            assertEquals(IaAdapterIf.OK, adapter.downloadFileIfNewer(url, file.getPath()));
            assertEquals(1, downloads.get());
            // No context matches this path, so the server answers 404, which the adapter reports
            // as NOK.
            assertEquals(IaAdapterIf.NOK, adapter.downloadFileIfNewer(address + "/risk/missing.dat", file.getPath()));

            // A repeated start keeps the registered adapter.
            IaAdapter.start(ClientSession.getInstance());
            assertSame(adapter, Directory.getInstance().getIaAdapter());
        } finally {
            Directory.getInstance().stopDirectory();
            server.stop(0);
            file.delete();
            System.clearProperty(IaAdapter.SERVER_PROPERTY);
        }
    }
}
