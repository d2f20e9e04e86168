/*
 * Tests ThreadLoader.login and the session it sets up against one trading server per class. Every
 * test logs in again with a fresh loader, while ClientSession.getInstance stays the same object,
 * so session state carries from one test to the next. Waits poll up to 15 s and futures wait up to
 * 5 s for server answers. The tests cover a refused password, quotes and orders, a restarted
 * connection, a disconnect, logout, an unreachable host, security definitions and the settings
 * file.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jfix.SecDefRequest;
import jsecdef.SecDefResponse;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class ThreadLoaderLoginTest {
    /**
     * Started once before all tests and stopped after them; every loader points at its port.
     */
    static TradingServer server;

    @BeforeAll
    static void startServer() throws Exception {
        Translations.load();
        server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.stop();
    }

    ThreadLoader loader() {
        // The password stays null here; each test passes it to login instead.
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", null);
        return new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, false);
    }

    @Test
    void wrongPasswordIsRefusedAndRightOneLogsIn() throws Exception {
        ThreadLoader loader = loader();
        // Refusal comes back as error text, and the same loader can then log in with the right
        // password.
        String refused = loader.login("demo", "wrong");
        assertNotNull(refused);
        assertTrue(refused.contains("Invalid"), refused);

        assertNull(loader.login("demo", "demo123"));
        ClientSession session = ClientSession.getInstance();
        long end = System.currentTimeMillis() + 15000;
        // Until the contract arrives the session returns MarketData.EMPTY, not null, so the loop
        // compares with that sentinel.
        while ((session.getMarketData(265598) == MarketData.EMPTY || session.getPositionMessages().size() < 3)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("AAPL", session.getMarketData(265598).getSymbol());
        assertTrue(session.getPositionMessages().size() >= 3);
    }

    @Test
    void quoteRequestAndOrderAreAnsweredByTheServer() throws Exception {
        assertNull(loader().login("trader", "secret"));
        ClientSession session = ClientSession.getInstance();
        long end = System.currentTimeMillis() + 15000;
        while (session.getMarketData(8314) == MarketData.EMPTY && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        MarketData ibm = session.getMarketData(8314);
        CompletableFuture<Double> bidWhenLoaded = new CompletableFuture<>();
        session.requestQuote(ibm);
        // whenLoaded is registered after the quote request, and it still completes with the loaded
        // bid, as the check on bidWhenLoaded below shows.
        ibm.getLoader().whenLoaded(() -> bidWhenLoaded.complete(ibm.ratingCell().getBid()));
        OrderCreator creator = new OrderCreator(0);
        creator.setSide(OrderCreator.SELL);
        creator.setQuantity(10);
        creator.setLimitPrice(171.2);
        ClientOrder order = session.orderManager().placeOrder(ibm, creator);
        // Waits for both the bid and the order receipt under the same deadline.
        while ((Double.isNaN(ibm.ratingCell().getBid()) || !order.isReceived()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(171.10, ibm.ratingCell().getBid(), 1e-9);
        assertEquals(171.10, bidWhenLoaded.get(5, TimeUnit.SECONDS), 1e-9);
        assertFalse(ibm.isLoading());
        assertEquals(ClientOrder.State.ACKNOWLEDGED, order.getState());
        assertNotNull(order.getOrderId());
        assertTrue(order.hasReceipt());
        assertEquals(norrivio.attribs.blotter.BlotterAckedTicket.ACKED, order.state().ackedTicket());
        // Orders are keyed by the numeric value of the order id string.
        assertSame(order, session.orders().get(Long.parseLong(order.getOrderId())));
    }

    @Test
    void restartedConnectionLogsOnAgainWithoutDoublingPositions() throws Exception {
        assertNull(loader().login("demo", "demo123"));
        ClientSession session = ClientSession.getInstance();
        long end = System.currentTimeMillis() + 15000;
        int positions = 4; // demo's: AAPL, IBM, MSFT and DU100001's AAPL calls
        while (session.getPositionMessages().size() < positions && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        CompletableFuture<Boolean> loggedOnAgain = new CompletableFuture<>();
        // The handler is added before the restart, so the repeated logon cannot be missed.
        session.ccpConnection().addHandler(jconnection.Logon.LOGON, message -> loggedOnAgain.complete(true));
        session.ccpConnection().simulateRestart();
        assertTrue(loggedOnAgain.get(5, TimeUnit.SECONDS));
        while (session.getPositionMessages().size() < positions && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The extra pause lets any repeated position messages arrive, so a doubled list fails the
        // equality check below.
        Thread.sleep(200);
        assertTrue(session.isConnected());
        assertEquals(positions, session.getPositionMessages().size());
    }

    @Test
    void aDroppedConnectionMakesTheSessionReadOnly(@TempDir File folder) {
        assertNull(loader().login("demo", "demo123"));
        ClientSession session = ClientSession.getInstance();
        // loggedIn is called again with a temporary folder and the same connection, so settings go
        // to that folder.
        session.loggedIn("demo", java.util.List.of("DU100001"), session.ccpConnection(), folder);
        java.util.concurrent.atomic.AtomicInteger sent = new java.util.concurrent.atomic.AtomicInteger();
        // While connected, run executes the action and returns true. After the disconnect it
        // returns false without running it, so sent stays at 1.
        assertTrue(jclient.readonly.ReadonlyRequests.run("liquidate", sent::incrementAndGet));
        session.ccpConnection().simulateDisconnect();
        assertFalse(jclient.readonly.ReadonlyRequests.run("liquidate", sent::incrementAndGet));
        assertEquals(1, sent.get());
    }

    @Test
    void logoutIsConfirmedByTheServer() throws Exception {
        // a main window that an earlier class left would end the test's JVM on the logout's close
        javax.swing.JFrame left = ClientSession.getMainFrame();
        // A null frame yields an empty array, so the loop is skipped.
        for (java.awt.event.WindowListener listener : left == null ? new java.awt.event.WindowListener[0] : left.getWindowListeners()) {
            left.removeWindowListener(listener);
        }
        assertNull(loader().login("demo", "demo123"));
        ClientSession session = ClientSession.getInstance();
        CompletableFuture<String> loggedOut = new CompletableFuture<>();
        // The handler takes the logout message's TEXT field, defaulting to an empty string.
        session.ccpConnection().addHandler(jconnection.Logon.LOGOUT, message -> loggedOut.complete(message.getString(jfix.FixTags.TEXT, "")));
        jclient.login.LoginManager.logout();
        assertEquals("Logged out", loggedOut.get(5, TimeUnit.SECONDS));
    }

    @Test
    void unreachableServerIsReported() {
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", 1, "demo", null);
        // The error text names the host and port it could not reach, here localhost:1.
        String error = new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, false).login("demo", "x");
        assertTrue(error.contains("localhost:1"), error);
    }

    @Test
    void securityDefinitionRequestIsAnsweredThroughItsProcessor() throws Exception {
        assertNull(loader().login("demo", "demo123"));
        ClientSession session = ClientSession.getInstance();
        SecDefRequest request = new SecDefRequest();
        request.setSymbol("IBM");
        CompletableFuture<SecDefResponse> known = new CompletableFuture<>();
        session.sendRequest(request, known::complete);
        assertEquals(8314, known.get(5, TimeUnit.SECONDS).getDefinition().get(0).getConid());

        SecDefRequest unknown = new SecDefRequest();
        unknown.setSymbol("NOSUCH");
        CompletableFuture<SecDefResponse> none = new CompletableFuture<>();
        session.sendRequest(unknown, none::complete);
        // An unknown symbol gets an empty definition list rather than null.
        assertTrue(none.get(5, TimeUnit.SECONDS).getDefinition().isEmpty());
    }

    @Test
    void settingsAreReadAtLoginAndSavedAtExit(@TempDir File folder) throws Exception {
        ClientSession session = ClientSession.getInstance();
        // No connection is passed, and an empty temporary folder makes the user new.
        session.loggedIn("demo", java.util.List.of(), null, folder);
        assertTrue(session.settings().upgradeHistory().isNewUser());
        session.settings().altavistaDisclaimerShown(true);
        // stopped writes the settings file into the folder, and the next loggedIn reads the
        // disclaimer flag back from it.
        session.stopped();
        assertTrue(new File(folder, belvalio.Settings.FILE_NAME).isFile());

        session.loggedIn("demo", java.util.List.of(), null, folder);
        assertTrue(session.getSettings().altavistaDisclaimerShown());
    }
}
