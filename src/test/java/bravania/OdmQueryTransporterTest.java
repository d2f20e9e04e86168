/*
 * Tests OdmQueryTransporter against a local HTTP server. The server echoes each request body
 * inside a Margins element and answers with status 500 when the body contains "bad". The observer
 * turns its two callbacks into futures: a successful reply is read back from the file whose path
 * onResponseReady passes, and a rejection passes its reason. Each state is checked only after its
 * future completes, so the control handle returned by request has had time to reach Done or
 * Failed.
 */
package bravania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class OdmQueryTransporterTest {

    @Test
    void queryReplyReachesObserverAsFileAndServerErrorAsRejection() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/odm", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
            // For the body "acct=U1" the reply is <Margins request="acct=U1"/>, so each reply can
            // be matched to its request; trim drops any trailing newline.
            byte[] body = ("<Margins request=\"" + request.trim() + "\"/>").getBytes(StandardCharsets.US_ASCII);
            // The declared length is the body's exact byte count, and only a body containing "bad"
            // gets status 500.
            exchange.sendResponseHeaders(request.contains("bad") ? 500 : 200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            Properties props = new Properties();
            // The transporter takes its endpoint from the URL property.
            props.setProperty("URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/odm");
            CompletableFuture<String> ready = new CompletableFuture<>();
            CompletableFuture<String> rejected = new CompletableFuture<>();
            OdmQueryTransporter transporter = new OdmQueryTransporter();
            transporter.addObserver(new OdmTransporterObserverITF() {
                @Override
                public void onResponseReady(long requestId, String responseFilePath) {
                    try {
                        // The reply arrives as a file path, so the observer reads the file itself.
                        // A read failure completes the future exceptionally, so get rethrows it
                        // rather than waiting out the timeout.
                        ready.complete(new String(Files.readAllBytes(Paths.get(responseFilePath)), StandardCharsets.US_ASCII));
                    } catch (Exception e) {
                        ready.completeExceptionally(e);
                    }
                }

                @Override
                public void onRequestRejected(long requestId, String reason) {
                    rejected.complete(reason);
                }
            });

            OdRiskServiceControlIf control = transporter.request(new OnDemandQuery("acct=U1", props));
            // get blocks for up to 10 seconds, and a timeout fails the test.
            assertEquals("<Margins request=\"acct=U1\"/>", ready.get(10, TimeUnit.SECONDS));
            assertEquals(OdRiskServiceControlIf.RequestState.Done, control.getState());

            OdRiskServiceControlIf failed = transporter.request(new OnDemandQuery("bad", props));
            // The rejection reason must carry the HTTP status code.
            assertTrue(rejected.get(10, TimeUnit.SECONDS).contains("500"));
            assertEquals(OdRiskServiceControlIf.RequestState.Failed, failed.getState());
            transporter.stop();
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
