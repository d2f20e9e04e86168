/*
 * Tests the price distributions through their shared ProbPriceIf interface. It covers the normal
 * and lognormal, a weighted mixture, truncation bounds, and a mixture written out and read back by
 * ProbPriceSerializer.
 */
package com.ib.jolt.ref.price;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ib.jolt.util.ProbPriceSerializer;

import org.junit.jupiter.api.Test;

class PriceDistTest {
    @Test
    void callLessPutIsTheForwardDistance() {
        NormPriceDist norm = new NormPriceDist(100, 10);
        LogNormPriceDist logNorm = new LogNormPriceDist(100, 0.5, 0.02, 0.3);
        for (ProbPriceIf dist : new ProbPriceIf[] {norm, logNorm}) {
            for (double strike : new double[] {80, 100, 125}) {
                // This is put-call parity without discounting: call minus put equals mean minus
                // strike at every strike. For strike 125 and mean 100 the difference is -25, to
                // within 1e-6.
                assertEquals(dist.getUndPriceMean() - strike, dist.getCallPrice(strike) - dist.getPutPrice(strike), 1e-6);
            }
        }
    }

    @Test
    void aMixtureAveragesItsPartsByWeight() {
        NormPriceDist a = new NormPriceDist(90, 5);
        NormPriceDist b = new NormPriceDist(110, 5);
        MixturePriceDist mix = new MixturePriceDist(new ProbPriceIf[] {a, b}, new double[] {0.25, 0.75});
        // The mixture mean is 0.25 * 90 + 0.75 * 110 = 22.5 + 82.5 = 105.
        assertEquals(105, mix.getUndPriceMean(), 1e-9);
        assertEquals(0.25 * a.getCallPrice(100) + 0.75 * b.getCallPrice(100), mix.getCallPrice(100), 1e-9);
        // The weights 0.5 and 0.6 sum to 1.1, and the constructor rejects them with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new MixturePriceDist(new ProbPriceIf[] {a, b}, new double[] {0.5, 0.6}));
    }

    @Test
    void aTruncatedLogNormalIsCutAtItsBoundaryPrices() {
        TruncatedLogNormPriceDist dist = new TruncatedLogNormPriceDist(100, 0.5, 0.02, 0.3, 80, 120);
        assertEquals(80, dist.getLeftTruncationPrice(), 1e-9);
        assertEquals(120, dist.getRightTruncationPrice(), 1e-9);
    }

    @Test
    void aSerializedMixtureReadsBackWithTheSamePrices() throws Exception {
        MixturePriceDist mix = new MixturePriceDist(new ProbPriceIf[] {new TruncatedNormPriceDist(100, 10, 70, 130),
            new LogNormPriceDist(100, 0.5, 0.02, 0.3)}, new double[] {0.4, 0.6});
        // The mixture holds a truncated normal and a lognormal, so the round trip must keep each
        // component's type and parameters for the call price and the standard deviation to match
        // within 1e-9.
        ProbPriceIf back = ProbPriceSerializer.valueOf(ProbPriceSerializer.serialize(mix));
        assertEquals(mix.getCallPrice(105), back.getCallPrice(105), 1e-9);
        assertEquals(mix.getUndPriceStd(), back.getUndPriceStd(), 1e-9);
    }
}
