/*
 * Checks OptionModel's prices against closed-form values and its volatility solver against those
 * prices. ModelInputs takes spot, strike, years, rate, dividend yield and a call flag, as the
 * parity and expiry checks below bear out.
 */
package optionmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OptionModelTest {

    private final OptionModel model = new OptionModel();
    private final ModelInputs call = new ModelInputs(100, 100, 1, 0.05, 0, true);

    @Test
    void impliedVolatilityRecoversTheVolatilityThatPricedTheOption() {
        double price = model.price(call, 0.2);
        // For S = K = 100, one year, a 5% rate and 20% volatility, d1 = (0.05 + 0.02) / 0.2 =
        // 0.35. That gives a call of 10.4506 and a delta of N(0.35) = 0.6368.
        assertEquals(10.4506, price, 1e-3);
        double iv = model.getVolatilitySolver().impliedVolatility(price, new ModelInputs(100, call));
        assertEquals(0.2, iv, 1e-6);
        assertEquals(0.6368, model.delta(call, 0.2), 1e-3);
    }

    @Test
    void putsWithDividendsSolveAndExpiredOptionsAreWorthTheirIntrinsicValue() {
        ModelInputs put = new ModelInputs(100, 100, 1, 0.05, 0.03, false);
        double callLessPut = model.price(new ModelInputs(100, 100, 1, 0.05, 0.03, true), 0.25) - model.price(put, 0.25);
        // Put-call parity with a yield gives C - P = 100e^-0.03 - 100e^-0.05, whatever volatility
        // is used.
        assertEquals(100 * Math.exp(-0.03) - 100 * Math.exp(-0.05), callLessPut, 1e-6);
        assertEquals(0.25, model.getVolatilitySolver().impliedVolatility(model.price(put, 0.25), put), 1e-6);
        ModelInputs expired = new ModelInputs(90, 100, 0, 0.05, 0, false);
        // With no time left, the put is worth its intrinsic value of 100 - 90 = 10, and no
        // volatility can be solved for.
        assertEquals(10, model.price(expired, 0.25), 1e-12);
        assertTrue(Double.isNaN(model.getVolatilitySolver().impliedVolatility(10, expired)));
    }

    @Test
    void pricesOutsideWhatAnyVolatilityGivesHaveNoImpliedVolatility() {
        // This call is worth at least 100 - 100e^-0.05 ≈ 4.88 and at most the spot of 100, so 2.0
        // and 150.0 lie outside every volatility's price.
        assertTrue(Double.isNaN(model.getVolatilitySolver().impliedVolatility(2.0, call)));
        assertTrue(Double.isNaN(model.getVolatilitySolver().impliedVolatility(150.0, call)));
    }
}
