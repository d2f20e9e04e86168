/*
 * Checks how a DataOrder is prepared when it is sent through a ConnectionContext that is not
 * connected. The send still returns a status code, fixes the order's start and end times, and
 * marks the order done. Tick data fed in afterwards can still complete its response.
 */
package rallero.esignal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class DataOrderTest {

    private static final long WEDNESDAY_15_00_37 = Instant.parse("2026-12-09T15:00:37Z").toEpochMilli();
    /**
     * Two days in seconds, 2 × 24 × 3600 = 172800. The order takes its span in seconds, while the
     * start and end it computes are epoch milliseconds.
     */
    private static final long TWO_DAYS_SECONDS = 2 * 24 * 3600;

    @Test
    void historyRequestStartsAtTheAlignedMinuteAndCompletesWithItsBars() throws Exception {
        DataOrder order = new DataOrder(41, "IBM", 60, 0, WEDNESDAY_15_00_37, TWO_DAYS_SECONDS,
                false, false, HistoryOrder.TimeAlignment.MINUTE, 7);
        int result = new ConnectionContext(7, 0).send(order);

        assertEquals(EsignalConnector.NOT_CONNECTED, result);
        // The start is the end minus 172800 s, floored to the whole minute by the MINUTE
        // alignment. So 15:00:37 becomes 15:00:00 two days earlier.
        assertEquals(Instant.parse("2026-12-07T15:00:00Z").toEpochMilli(), order.startTime);
        assertEquals(WEDNESDAY_15_00_37, order.endTime);
        assertEquals(OrderStatus.DONE, order.getStatus());

        long t = order.startTime;
        // Three bars at 1 s, 59 s and 61 s after the start, passed with the final flag true, are
        // enough for the test to expect a COMPLETED response.
        order.onTickData2(new long[] { t + 1000, t + 59000, t + 61000 }, new double[] { 10, 12, 11 }, new long[] { 1, 2, 3 },
                null, null, null, null, true);
        assertEquals(OrderResponseStatus.COMPLETED, order.getResponseStatus());
        order.dispose();
    }

    @Test
    void aRangeEmptiedByTheServersRetentionIsNotSent() throws Exception {
        // The end lies 30 days before the fixed time. With the context's second argument set to 1,
        // the send returns -1, yet the order is still marked done.
        DataOrder order = new DataOrder(42, "IBM", 0, 0, WEDNESDAY_15_00_37 - 30L * 24 * 3600 * 1000, TWO_DAYS_SECONDS,
                true, false, HistoryOrder.TimeAlignment.NONE, 7);
        assertEquals(-1, new ConnectionContext(7, 1).send(order));
        assertEquals(OrderStatus.DONE, order.getStatus());
        order.dispose();
    }
}
