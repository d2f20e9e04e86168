/*
 * Logs in once for the whole class and shares the resulting ClientSession singleton among the
 * tests. The tests run quotes, lookups, positions, orders, hedges and provider queries against the
 * server started from stubs/tradingserver. Each test polls or waits on a future with its own
 * timeout, because the server answers asynchronously. Test order is not fixed, so each test reads
 * only state that the login sets up.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.naming.NameNotFoundException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jccp.QuoteUpdate;
import jccp.QuoteValue;
import rallero.TopQuote;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

/** The session members that the simulation console works through, against the stand-in server. */
class SimulationSessionTest {
    /**
     * Shared by every test and stopped once, in stopServer.
     */
    static TradingServer server;

    @BeforeAll
    static void login() throws Exception {
        Translations.load();
        server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", null);
        // login returns null on success and error text otherwise. The password goes to login, not
        // to LoginInfo.
        assertNull(new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, false).login("demo", "demo123"));
        long end = System.currentTimeMillis() + 15000;
        // The tests below read conid 265598, so the setup waits for it to be registered. A timeout
        // here is not asserted and shows up as a failure in the tests.
        while (ClientSession.getInstance().getMarketDataRegistry().getMarketData(265598) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    void simulatedTopUpdateReplacesOnlyTheValuesItCarries() throws Exception {
        ClientSession session = ClientSession.getInstance();
        MarketData aapl = session.getMarketDataRegistry().getMarketData(265598);
        CompletableFuture<Double> loaded = new CompletableFuture<>();
        session.requestQuote(aapl);
        // whenLoaded reads the ask once the requested quote has loaded; the server's ask is
        // 190.02.
        aapl.getLoader().whenLoaded(() -> loaded.complete(aapl.ratingCell().getAsk()));
        assertEquals(190.02, loaded.get(5, TimeUnit.SECONDS), 1e-9);

        QuoteUpdate update = new QuoteUpdate(aapl, 0.01, TopQuote.BID_ASK);
        // The update carries only the bid and bid size. With the 0.01 tick, the raw 18990 becomes
        // 189.90 in the assertion below.
        update.setBid(new QuoteValue(1, 18990));
        update.setBidSize(new QuoteValue(1, 700));
        java.util.concurrent.atomic.AtomicInteger told = new java.util.concurrent.atomic.AtomicInteger();
        aapl.ratingCell().addListener(told::incrementAndGet);
        // A single processTop fires the cell's listeners exactly once.
        session.topDataProcessor().processTop(update);
        assertEquals(1, told.get());
        assertEquals(189.90, aapl.ratingCell().getBid(), 1e-9);
        assertEquals(700, aapl.ratingCell().getBidSize());
        // The ask and ask size are not in the update, so they keep the loaded 190.02 and 200.
        assertEquals(190.02, aapl.ratingCell().getAsk(), 1e-9);
        assertEquals(200, aapl.ratingCell().getAskSize());
    }

    @Test
    void contractLookupAsksTheServerAndManagersAreLookedUpByName() throws Exception {
        ClientSession session = ClientSession.getInstance();
        CompletableFuture<MarketData> found = new CompletableFuture<>();
        // The cast picks the ResultCallback overload of request.
        session.contractLookup().request(8314, "NYSE", "", (trader.common.ResultCallback<MarketData>) found::complete);
        assertEquals("IBM", found.get(5, TimeUnit.SECONDS).getSymbol());

        CompletableFuture<MarketData> unknown = new CompletableFuture<>();
        session.contractLookup().request(1, "NYSE", "", (trader.common.ResultCallback<MarketData>) unknown::complete);
        // An unknown conid is answered with the MarketData.EMPTY sentinel, not null.
        assertSame(MarketData.EMPTY, unknown.get(5, TimeUnit.SECONDS));

        Object pnl = session.getServices().lookup("DailyPnLMgr");
        assertSame(pnl, session.managers().lookup("DailyPnLMgr"));
        // The same name misses differently on the two paths: the services lookup throws
        // NameNotFoundException, while managers returns null.
        assertThrows(NameNotFoundException.class, () -> session.getServices().lookup("NoSuchMgr"));
        assertNull(session.managers().lookup("NoSuchMgr"));
    }

    @Test
    void positionsAreTheServersAndCarryNoTradesOfTheDay() throws Exception {
        ClientSession session = ClientSession.getInstance();
        long end = System.currentTimeMillis() + 15000;
        // Waits for at least three position messages before the position is looked up.
        while (session.getPositionMessages().size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        jexec.Position aapl = session.positions().find(new jalrotor.def.AccountSpec("DU100001"), 265598);
        assertEquals(100, aapl.getPosition(), 1e-9);
        // Money traded of zero shows that the loaded position carries no trades of the day.
        assertEquals(0, aapl.getPnl().getMoneyTraded(), 1e-9);
        assertSame(aapl, session.positions().find(new jalrotor.def.AccountSpec("DU100001"), 265598));
        assertNull(session.positions().find(new jalrotor.def.AccountSpec("DU100002"), 265598));
    }

    @Test
    void deactivatedOrdersAreCancelledByTheServer() throws Exception {
        ClientSession session = ClientSession.getInstance();
        OrderCreator creator = new OrderCreator(0);
        creator.setSide(OrderCreator.BUY);
        creator.setQuantity(5);
        creator.setLimitPrice(170.5);
        ClientOrder order = session.orderManager().placeOrder(session.getMarketDataRegistry().getMarketData(265598), creator);
        // One deadline covers both waits, so together they take at most 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (order.getState() != ClientOrder.State.ACKNOWLEDGED && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        java.util.List<Object> sent = new java.util.ArrayList<>();
        // sent receives what the batch passes on. The order then ends CANCELLED only once the
        // server answers.
        session.getOrderManager().processBatch(java.util.List.of(order), sent::add, trader.order.OrderBatchType.DEACTIVATE);
        while (order.getState() != ClientOrder.State.CANCELLED && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(ClientOrder.State.CANCELLED, order.getState());
        assertEquals(java.util.List.of(order), sent);
    }

    @Test
    void hedgesGoToTheServerAndProviderQueriesFindOnlyKnownContracts() throws Exception {
        ClientSession session = ClientSession.getInstance();
        MarketData aapl = session.getMarketDataRegistry().getMarketData(265598);
        CompletableFuture<Object> hedged = new CompletableFuture<>();
        session.hedgeService().submit(new feature.hedgesvc.HedgeRequest[] {new feature.hedgesvc.HedgeRequest(session.account(), aapl, -100, '1')},
                hedged::complete);
        // The callback receives 1 for the single request submitted.
        assertEquals(1, hedged.get(5, TimeUnit.SECONDS));

        CompletableFuture<Object> known = new CompletableFuture<>();
        session.providerService().query(8314, "", "", known::complete);
        assertEquals("IBM", ((MarketData) known.get(5, TimeUnit.SECONDS)).getSymbol());
        CompletableFuture<Object> unknown = new CompletableFuture<>();
        session.providerService().query(1, "", "", unknown::complete);
        // An unknown conid gives null here, unlike the EMPTY sentinel from contractLookup.
        assertNull(unknown.get(5, TimeUnit.SECONDS));
    }
}
