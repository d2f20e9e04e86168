/*
 * Converts yields of 0.5, 4.5 and 12 to bond values and back, requiring each to return within
 * 1e-4. It also checks that a higher yield gives a lower value and that the DV01 at 4.5 is
 * positive.
 */
package com.ib.jolt.ref.asx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ASXQuoteValueConverterTest {
    @Test
    void theImpliedYieldOfABondValueIsTheYieldItCameFrom() throws Exception {
        BondQuoteValueConverter bond = new BondQuoteValueConverter(3, 6.0, 100000);
        for (double ytm : new double[] {0.5, 4.5, 12.0}) {
            double value = bond.calcYtmToBondValue(ytm);
            assertEquals(ytm, bond.calcBondValueToYtm(value), 1e-4);
        }
        assertTrue(bond.calcYtmToBondValue(4.0) > bond.calcYtmToBondValue(5.0));
        assertTrue(bond.calcASXDV01(4.5) > 0);
    }
}
