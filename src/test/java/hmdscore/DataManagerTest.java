package hmdscore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hmdscore.data.BarSeries;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jclient.Contract;
import jclient.MarketData;

import jconnection.Connection;
import jconnection.Logon;

import org.junit.jupiter.api.Test;

import tradingserver.TradingServer;

class DataManagerTest {

    @Test
    void barsOfAContractComeFromTheTradingServer() throws Exception {
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        Connection connection = new Connection("localhost", server.getPort());
        connection.connect(5000);
        try {
            assertTrue(Logon.perform(connection, "demo", "demo123", 5000).isAccepted());
            DataManager data = new DataManager(connection);
            CountDownLatch answered = new CountDownLatch(1);
            data.addListener(answered::countDown);
            data.request(new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC")));
            assertTrue(answered.await(5, TimeUnit.SECONDS));

            assertNull(data.getError());
            BarSeries bars = data.barSeries();
            assertEquals(4, bars.itemCount());
            assertTrue(bars.item(0).getTime() < bars.item(3).getTime());
            assertEquals(184.60, bars.valueRange(true).getMin(), 1e-9);
            assertEquals(190.60, bars.valueRange(true).getMax(), 1e-9);
            assertEquals(190.00, bars.valueRange(false).getMax(), 1e-9);

            CountDownLatch refused = new CountDownLatch(1);
            data.addListener(refused::countDown);
            data.request(new MarketData(new Contract(1, "NOSUCH", "STK", "SMART", "USD", "")));
            assertTrue(refused.await(5, TimeUnit.SECONDS));
            assertEquals("Unknown contract", data.getError());
            data.destroy();
        } finally {
            connection.close();
            server.stop();
        }
    }
}
