/*
 * Tests the European and American option pricers on one setup: spot 100, strike 100, one year, 5%
 * rate and 20% volatility. It checks prices against known values, a Greek, implied volatility
 * inversion and put-call parity. It also checks that saveToProperties followed by
 * OptionPricer.fromProperties restores the same pricer subclass with the same results.
 */
package com.ib.nia.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.Right;
import com.ib.nia.control.ModelSession;
import com.ib.nia.model.data.Greeks;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class OptionPricerTest {
    /**
     * Each setter runs on a fresh pricer before recalculate, and the pricer is returned with its
     * own type so that subclass methods stay reachable.
     */
    private static <T extends OptionPricer> T setUp(T pricer, Right right) {
        pricer.setUnderlying(100, new ContractID(8314));
        pricer.setStrike(100);
        pricer.setTimeToExpiry(1);
        pricer.setInterestRate(0.05);
        pricer.setRight(right);
        pricer.setModelVolatility(0.2);
        return pricer;
    }

    @Test
    void europeanPricesGreeksImpliedVolAndSavedParameters() throws Exception {
        EuropeanOptionPricer call = setUp(new EuropeanOptionPricer(), Right.CALL);
        call.recalculate(1);
        // With S = K = 100, T = 1, r = 0.05 and sigma = 0.2, d1 = (0.05 + 0.02) / 0.2 = 0.35. The
        // Black-Scholes call is then 10.4506, and delta is N(0.35) = 0.6368.
        assertEquals(10.4506, call.getModelPrice(), 1e-3);
        assertEquals(0.6368, call.getGreeks().getDelta(), 1e-3);
        // Feeding the model price back into impliedVolatility must recover the 0.2 it was priced
        // at.
        assertEquals(0.2, call.getCalculator().impliedVolatility(call.getModelPrice()), 1e-6);

        EuropeanOptionPricer put = setUp(new EuropeanOptionPricer(), Right.PUT);
        put.recalculate(0);
        // Parity gives C - P = S - K e^(-rT) = 100 - 95.123 = 4.877.
        assertEquals(call.getModelPrice() - put.getModelPrice(), 100 - 100 * Math.exp(-0.05), 1e-3);

        Properties props = new Properties();
        call.saveToProperties(props);
        // fromProperties rebuilds the right subclass from the saved keys. Price and delta must
        // match exactly, so every input has to be stored.
        OptionPricer restored = OptionPricer.fromProperties(props, new ModelSession());
        assertTrue(restored instanceof EuropeanOptionPricer);
        assertEquals(call.getModelPrice(), restored.getModelPrice(), 0);
        assertEquals(call.getGreeks().getDelta(), restored.getGreeks().getDelta(), 0);
    }

    @Test
    void americanPutIsWorthAtLeastEuropeanAndExercise() throws Exception {
        AmericanOptionPricer american = setUp(new AmericanOptionPricer(new ModelSession(), false), Right.PUT);
        american.setExStyle(ExStyle.AMERICAN);
        EuropeanOptionPricer european = setUp(new EuropeanOptionPricer(), Right.PUT);
        american.recalculate(1);
        european.recalculate(0);
        // The American put comes to about 6.09, above the European put's 5.57, because early
        // exercise adds value.
        assertEquals(6.09, american.getModelPrice(), 0.02);
        assertTrue(american.getModelPrice() > european.getModelPrice());
        Greeks greeks = american.getGreeks();
        // The signs show a put: delta is negative, while gamma and vega are positive.
        assertTrue(greeks.getDelta() < 0 && greeks.getGamma() > 0 && greeks.getVega() > 0);

        Properties props = new Properties();
        american.saveToProperties(props);
        // Rebuilding from properties works with a null session as well.
        assertTrue(OptionPricer.fromProperties(props, null) instanceof AmericanOptionPricer);
    }
}
