/*
 * Checks that the EMA rating provider decodes a big-endian byte payload into a cell's EMA record.
 * The payload is two leading ints, 0 and 2, followed by two pairs of an int period and a float
 * average: period 50 with 90, and period 20 with 100.
 */
package generictick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import jccp.MarketDataType;

import jclient.RatingCell;

import org.junit.jupiter.api.Test;

class EmaTickTest {

    @Test
    void emaTickFillsTheRecordsAveragesByPeriod() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeInt(0);
        out.writeInt(2);
        out.writeInt(50);
        out.writeFloat(90f);
        out.writeInt(20);
        out.writeFloat(100f);
        RatingCell cell = new RatingCell();

        RatingProviders.EMA.process(0, 0.0, buffer.toByteArray(), cell, 1, MarketDataType.TOP);

        EmaValues values = cell.getEmaValues();
        // Compares derived results rather than fields. A record with 100 and 90 in its fifth and
        // sixth slots must give the same price-vs-EMA20 and price-vs-EMA50 figures at price 110,
        // which pins period 20 to 100 and period 50 to 90.
        assertEquals(new EmaValues(Double.NaN, Double.NaN, Double.NaN, Double.NaN, 100, 90, Double.NaN, Double.NaN).priceVsEma20(110),
                values.priceVsEma20(110));
        assertEquals(new EmaValues(Double.NaN, Double.NaN, Double.NaN, Double.NaN, 100, 90, Double.NaN, Double.NaN).priceVsEma50(110),
                values.priceVsEma50(110));
        // No period 200 was sent, so that comparison yields null.
        assertNull(values.priceVsEma200(110));
    }
}
