/*
 * Tests the calendar table model: server answers fill rows in start-date order, answers for
 * another request id and malformed events are dropped, economic entries format prior and change
 * values with their unit, and a local trading server sends each calendar its own event kinds.
 * Answers are built as pipe-separated tag=value messages and fed to handle, and the live test logs
 * in, requests, and waits on a latch the model's listener releases.
 */
package feature.calendars.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jconnection.Connection;
import tradingserver.TradingServer;

import feature.calendars.StreetCalendarContent;
import feature.calendars.unified.UnifiedCalendarContent;
import jfix.FixMessage;

class CalendarTableModelTest {

    /**
     * The message has type CD, carries the request id under tag 262 and each event under its own
     * 6101 tag.
     */
    private static void answer(CalendarTableModel<CalendarEntry> model, int requestId, String... events) {
        StringBuilder wire = new StringBuilder("35=CD|262=" + requestId);
        for (String event : events) {
            wire.append("|6101=").append(event);
        }
        model.handle(new FixMessage(wire.toString()));
    }

    @Test
    void serverEventsFillTheStreetCalendarColumnsInStartOrder() throws Exception {
        CalendarTableModel<CalendarEntry> model = StreetCalendarContent.createModel();
        // The private request id is set to 5 by reflection so that the answer for 5 matches and
        // the answer for 4 is taken as stale.
        java.lang.reflect.Field id = CalendarTableModel.class.getDeclaredField("m_requestId");
        id.setAccessible(true);
        id.setInt(model, 5);
        answer(model, 5,
            "SPLIT;272093;MSFT;20261221;;MSFT 2 for 1 split;exdist=20261221,ratio=2:1",
            "IPO;0;NWCO;20261216;;NewCo Holdings;low=18.00,high=21.00,shares=15000000,size=300000000,exchange=NASDAQ,underwriter=First Street",
            "broken");
        answer(model, 4, "IPO;0;OLD;20261216;;Stale answer;");
        // Lets any update queued on the event thread run before the rows are read.
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(2, model.getRowCount());
        // Rows are in start order: the IPO of 20261216 comes before the split of 20261221.
        assertEquals("NewCo Holdings", model.getEntry(0, -1).getName());
        assertEquals("DEC 16", model.getValueAt(0, 0).toString().trim());
        assertEquals("18.00", model.getValueAt(0, 3));
        assertEquals("21.00", model.getValueAt(0, 4));
        // 15000000 shares show as "15M " with a trailing space.
        assertEquals("15M ", model.getValueAt(0, 5));
        assertEquals("First Street", model.getValueAt(0, 7));
        assertEquals("2:1", model.getValueAt(1, 9));
        // The split row has no high price, so column 4 is null there.
        assertNull(model.getValueAt(1, 4));
    }

    @Test
    void economicFiguresShowPriorChangeAndPeriod() {
        CalendarTableModel<CalendarEntry> model = UnifiedCalendarContent.createModel();
        // Fields are separated by semicolons: kind, number, symbol, date, time, name, then
        // comma-separated key=value attributes.
        CalendarEntry entry = CalendarTableModel.parseEntry(
            "ECON;0;CPI;20261216;08:30;Consumer Price Index;unit=%,actual=0.3,forecast=0.2,prior=0.1,change=0.2,period=November/Nov,sponsor=BLS,cosponsor=DOL");
        model.addEntry(entry);
        assertEquals("Consumer Price Index", model.getValueAt(0, 1));
        assertEquals("November", model.getValueAt(0, 2), "the period column is not a fixed one, so it gives the full name");
        // prior=0.1 and change=0.2 are shown signed with the "%" unit appended.
        assertEquals("+0.1%", model.getValueAt(0, 3));
        assertEquals("+0.2%", model.getValueAt(0, 4));
        // The sponsor column gives the co-sponsor when one is present, here DOL over BLS.
        assertEquals("DOL", model.getValueAt(0, 5));
        model.addEntry(CalendarTableModel.parseEntry("ECON;0;PPI;20261217;08:30;Producer Price Index;sponsor=BLS"));
        assertEquals("BLS", model.getValueAt(1, 5), "a sponsor without a co-sponsor");
    }

    @Test
    void tradingServerSendsEachCalendarItsKindOfEvents() throws Exception {
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        // Port 0 takes any free port, read back through getPort.
        server.start(0);
        Connection connection = new Connection("127.0.0.1", server.getPort());
        try {
            connection.connect(2000);
            // The logon message goes first, before any calendar request.
            connection.send(new FixMessage("35=A|553=demo|554=demo123"));
            CalendarTableModel<CalendarEntry> model = UnifiedCalendarContent.createModel();
            CountDownLatch loaded = new CountDownLatch(1);
            model.addListener(loaded::countDown);
            model.request(connection, "ECON");
            assertEquals(true, loaded.await(5, TimeUnit.SECONDS));
            assertEquals(2, model.getRowCount());
            assertEquals("Consumer Price Index MoM", model.getValueAt(0, 1));
            assertEquals("Department of Labor", model.getValueAt(1, 5));

            CalendarTableModel<CalendarEntry> street = StreetCalendarContent.createModel();
            CountDownLatch streetLoaded = new CountDownLatch(1);
            street.addListener(streetLoaded::countDown);
            street.request(connection, StreetCalendarContent.EVENT_TYPES);
            assertEquals(true, streetLoaded.await(5, TimeUnit.SECONDS));
            // The street calendar asks for all of its event types in one request.
            assertEquals(5, street.getRowCount(), "two IPOs, an offering, a dividend and a split, no releases");
        } finally {
            connection.close();
            server.stop();
        }
    }
}
