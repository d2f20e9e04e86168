/*
 * Unit tests of the quote record and the market data that holds it, with no server involved. The
 * first test shows that the data's record, its rating cell and the AS_IS quote record are one
 * object. That object drives the frozen snapshot, which keeps old values while frozen. The other
 * tests cover a price request with a timeout and the parsing of text book entries into depth
 * levels.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import jclient.record.FrozenSnapshot;
import jclient.record.KeepAlivePreference;
import jclient.record.LiquidityUpdateBuilder;
import jclient.record.RecordUtilities;
import jclient.record.StockMktDepthData;

class RecordTest {

    @Test
    void aQuoteIsWhatTheRowsCellTheSimulatedEntryAndTheFrozenSnapshotShare() {
        MarketData data = new MarketData(new Contract(8314, "IBM", "STK", "SMART", "USD", "IBM"));
        // Per the next test, the third value is the last price. NaN here leaves no last price, so
        // the snapshot prices come from the bid and ask.
        data.record().update(99.5, 100.5, Double.NaN, 98, 300, 200);

        assertSame(data.record(), data.ratingCell());
        assertEquals(99.5, data.ratingCell().getBid());
        FrozenSnapshot snapshot = data.ratingCell().getFrozenSnapshot();
        assertSame(data, snapshot.getRecord());
        // The mid of 99.5 and 100.5 is 100.0, and the position value uses it because there is no
        // last price.
        assertEquals(100.0, snapshot.getMidPrice());
        assertEquals(100.0, snapshot.getPrice(Record.PriceUsage.VALUE_POSITION));

        // A bid set through the records path shows up in the rating cell, which proves they are
        // the same record.
        data.records().record(KeepAlivePreference.AS_IS).quoteRecord().setBid(99.75);
        assertEquals(99.75, data.ratingCell().getBid());
        data.setMinTick(0.25);
        // With a min tick of 0.25 the bid text keeps two decimals: 99.75.
        assertEquals("99.75", data.ratingCell().getFrozenSnapshot().getBidText(), "a quarter tick shows two digits");
        assertFalse(data.isFrozen());

        // While frozen, an update to 101 leaves the snapshot at 99.75; after unfreezing it shows
        // 101.
        data.record().setFrozen(true, false);
        data.record().update(101, 102, Double.NaN, 98, 300, 200);
        assertEquals(99.75, data.ratingCell().getFrozenSnapshot().getBid());
        data.record().setFrozen(false, false);
        assertEquals(101, data.ratingCell().getFrozenSnapshot().getBid());

        // NaN bid, ask and last with zero sizes make the data frozen without setFrozen. The
        // position value then falls back to the fourth value, 98.
        data.record().update(Double.NaN, Double.NaN, Double.NaN, 98, 0, 0);
        assertTrue(data.isFrozen());
        assertEquals(98, data.ratingCell().getFrozenSnapshot().getPrice(Record.PriceUsage.VALUE_POSITION));
    }

    @Test
    void aRequestedPriceComesWithTheQuoteOrTheListenerHearsThatNoneIsReady() throws Exception {
        Record record = new Record();
        CompletableFuture<Double> price = new CompletableFuture<>();
        // The 5000 timeout gives the listener time; no price is delivered until the record is
        // updated.
        record.requestPrice(PriceType.LAST, Record.PriceUsage.SHOW_QUOTE, 5000, listener(price, new CompletableFuture<>()));
        assertFalse(price.isDone());
        record.update(1.0, 2.0, 1.5, 1.4, 1, 1);
        assertEquals(1.5, price.get(1, TimeUnit.SECONDS));

        CompletableFuture<Boolean> ready = new CompletableFuture<>();
        // A record that is never updated runs out its 50 timeout, and the listener hears
        // onReady(false).
        new Record().requestPrice(PriceType.LAST, Record.PriceUsage.SHOW_QUOTE, 50, listener(new CompletableFuture<>(), ready));
        assertFalse(ready.get(5, TimeUnit.SECONDS));
    }

    @Test
    void bookEntriesInsertUpdateAndDeleteLevelsOfTheRecordsDepth() {
        MarketData data = new MarketData(new Contract(8314, "IBM", "STK", "SMART", "USD", "IBM"));
        // Entries are side/level/size@price, with 0.5 as the tick. Per the assertions, 9.6 lands
        // on 9.5 while 10.0 and 10.5 stay as they are.
        data.getUpdateHandler().apply(LiquidityUpdateBuilder.build(data, "ib/0/100@10.0,ib/1/200@9.6,ia/0/300@10.5", 0.5));
        StockMktDepthData depth = data.getMarketRecord().getDepthData();
        assertEquals(2, depth.getBidCount());
        assertEquals(9.5, depth.getBid(1).getPrice());
        assertEquals(200, depth.getBid(1).getSize());
        assertEquals(10.5, depth.getAsk(0).getPrice());

        // Per the assertions, the price 20.2 given with 2 arrives as 10.1. The db entry deletes
        // bid level 1, which leaves one level.
        data.record().quoteHandler().onUpdate(RecordUtilities.toMarketData(data, "ub/0/150@20.2, db/1/0@0", 2));
        assertEquals(1, depth.getBidCount());
        assertEquals(10.1, depth.getBid(0).getPrice(), 1e-9);
        assertEquals(150, depth.getBid(0).getSize());

        // An unknown entry prefix is rejected when the entries are built.
        assertThrows(IllegalArgumentException.class, () -> LiquidityUpdateBuilder.build(data, "xb/0/1@1", 0.01));
    }

    /**
     * Each callback completes only its own future, so a test can wait on just the outcome it
     * expects.
     */
    private static PriceListener listener(CompletableFuture<Double> price, CompletableFuture<Boolean> ready) {
        return new PriceListener() {
            @Override
            public void onReady(boolean isReady) {
                ready.complete(isReady);
            }

            @Override
            public void onPrice(double value, FrozenSnapshot snapshot) {
                price.complete(value);
            }
        };
    }
}
