/*
 * Checks that the chart data manager fetches bars from a trading server that runs on a free port
 * and is reached through a logged-in connection. Each request is answered asynchronously: a
 * listener added with addListener fires, after which barSeries() and getError() hold the result,
 * so the tests wait on a latch before reading them. The second test sets chart settings first and
 * shows how the bar period groups the server's four daily bars or is refused.
 */
package hmdscore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import belvalio.chart.TwsChartSettings;

import hmdscore.data.BarItem;
import hmdscore.data.BarSeries;
import hmdscore.data.TimeFrameUnit;
import hmdscore.settings.TimePeriod;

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
        // Port 0 lets the server pick a free port, which getPort then reports to the connection.
        server.start(0);
        Connection connection = new Connection("localhost", server.getPort());
        connection.connect(5000);
        try {
            assertTrue(Logon.perform(connection, "demo", "demo123", 5000).isAccepted());
            DataManager data = new DataManager(connection);
            CountDownLatch answered = new CountDownLatch(1);
            // This listener stays registered and counts down again on the later request; counting
            // down a latch that is already at zero has no effect.
            data.addListener(answered::countDown);
            data.request(new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC")));
            assertTrue(answered.await(5, TimeUnit.SECONDS));

            assertNull(data.getError());
            BarSeries bars = data.barSeries();
            assertEquals(4, bars.itemCount());
            // The bars come in ascending time order.
            assertTrue(bars.item(0).getTime() < bars.item(3).getTime());
            // With true the range spans highs and lows: 184.60 is a low and 190.60 a high, as the
            // grouped bars in the next test show. With false the maximum is 190.00, which is a
            // close.
            assertEquals(184.60, bars.valueRange(true).getMin(), 1e-9);
            assertEquals(190.60, bars.valueRange(true).getMax(), 1e-9);
            assertEquals(190.00, bars.valueRange(false).getMax(), 1e-9);

            CountDownLatch refused = new CountDownLatch(1);
            data.addListener(refused::countDown);
            // A conid the server does not know yields an error text instead of bars.
            data.request(new MarketData(new Contract(1, "NOSUCH", "STK", "SMART", "USD", "")));
            assertTrue(refused.await(5, TimeUnit.SECONDS));
            assertEquals("Unknown contract", data.getError());
            data.destroy();
        } finally {
            connection.close();
            server.stop();
        }
    }

    @Test
    void aChartsBarSizeGroupsTheServersDailyBarsAndIntradaySizesAreRefused() throws Exception {
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        Connection connection = new Connection("localhost", server.getPort());
        connection.connect(5000);
        try {
            assertTrue(Logon.perform(connection, "demo", "demo123", 5000).isAccepted());
            DataManager data = new DataManager(connection);
            TwsChartSettings settings = new TwsChartSettings();
            data.setChartSettings(settings);
            MarketData aapl = new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC"));

            settings.setPeriod(TimePeriod.of(2, TimeFrameUnit.DAY, true));
            BarSeries bars = answer(data, aapl);
            assertEquals(2, bars.itemCount());
            BarItem second = bars.item(1);
            // The second 2-day bar merges daily bars 3 and 4: it takes the first bar's open, the
            // higher high, the lower low, the last bar's close and the two volumes summed.
            assertEquals(187.80, second.getOpen(), 1e-9);
            assertEquals(190.60, second.getHigh(), 1e-9);
            assertEquals(187.00, second.getLow(), 1e-9);
            assertEquals(190.00, second.getClose(), 1e-9);
            assertEquals(45200800L + 50411900L, second.getVolume());

            settings.setPeriod(TimePeriod.of(1, TimeFrameUnit.WEEK, true));
            bars = answer(data, aapl);
            // One week takes all four daily bars into a single bar, which opens at 185.10 and
            // carries the overall low of 184.60.
            assertEquals(1, bars.itemCount());
            assertEquals(185.10, bars.item(0).getOpen(), 1e-9);
            assertEquals(184.60, bars.item(0).getLow(), 1e-9);

            settings.setPeriod(TimePeriod.of(5, TimeFrameUnit.MINUTE, true));
            answer(data, aapl);
            // Minute bars are refused: the listener still fires, and the error names the size as 5
            // M.
            assertEquals("Bar size not available: 5 M", data.getError());
            data.destroy();
        } finally {
            connection.close();
            server.stop();
        }
    }

    /**
     * Adds a fresh listener, requests, waits up to 5 s and then removes the listener, so listeners
     * do not pile up across calls. The series is returned even when the request ended in an error.
     */
    private static BarSeries answer(DataManager data, MarketData contract) throws InterruptedException {
        CountDownLatch answered = new CountDownLatch(1);
        Runnable listener = answered::countDown;
        data.addListener(listener);
        data.request(contract);
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        data.removeListener(listener);
        return data.barSeries();
    }
}
