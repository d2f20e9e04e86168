/*
 * Runs an ODM query transporter, and then an IaHttpConnection, against a local HTTP server that
 * echoes each request body inside a Margins element and answers 500 when the body contains "bad".
 * Successful replies reach the transporter's observer as the path of a file whose text is read
 * back. Failures reach it as a rejection reason. Each request's control object then reports Done
 * or Failed.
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

import calvarel.ia.http.IaHttpConnection;

class OdmQueryTransporterTest {

    @Test
    void queryReplyReachesObserverAsFileAndServerErrorAsRejection() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/odm", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = ("<Margins request=\"" + request.trim() + "\"/>").getBytes(StandardCharsets.UTF_8);
            // The status depends on the body, so one handler serves both the success case and the
            // rejection case.
            exchange.sendResponseHeaders(request.contains("bad") ? 500 : 200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            Properties props = new Properties();
            props.setProperty("URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/odm");
            // The futures carry the observer's callbacks, which may arrive on another thread, to
            // the timed waits below.
            CompletableFuture<String> ready = new CompletableFuture<>();
            CompletableFuture<String> rejected = new CompletableFuture<>();
            OdmQueryTransporter transporter = new OdmQueryTransporter();
            transporter.addObserver(new OdmTransporterObserverITF() {
                @Override
                public void onResponseReady(long requestId, String responseFilePath) {
                    try {
                        // Reading the reply file as UTF-8 checks that é survived both the request
                        // and the response.
                        ready.complete(new String(Files.readAllBytes(Paths.get(responseFilePath)), StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        ready.completeExceptionally(e);
                    }
                }

                @Override
                public void onRequestRejected(long requestId, String reason) {
                    rejected.complete(reason);
                }
            });

            // a portfolio's name may hold any letter; the request is sent as UTF-8
            OdRiskServiceControlIf control = transporter.request(new OnDemandQuery("acct=U1 name=Café", props));
            assertEquals("<Margins request=\"acct=U1 name=Café\"/>", ready.get(10, TimeUnit.SECONDS));
            // Checked only after the reply has been delivered to the observer.
            assertEquals(OdRiskServiceControlIf.RequestState.Done, control.getState());

            OdRiskServiceControlIf failed = transporter.request(new OnDemandQuery("bad", props));
            // The rejection reason carries the server's status code 500.
            assertTrue(rejected.get(10, TimeUnit.SECONDS).contains("500"));
            assertEquals(OdRiskServiceControlIf.RequestState.Failed, failed.getState());
            transporter.stop();

            // The same URL properties drive the older connection; its response stream must also
            // keep é intact.
            IaHttpConnection legacy = new IaHttpConnection(0);
            legacy.createRequest(OdmRequestRegisterITF.HttpRequestMethod.POST, props);
            legacy.setPayload("name=Café");
            assertEquals("<Margins request=\"name=Café\"/>", new String(legacy.getResponseContent().readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
