/*
 * Checks that prices are formatted and normalized by the contract's price increment. With no
 * increment known, two decimals are shown. Once an increment is set, prices keep its decimals and
 * normalize to the nearest multiple of it, and halves round up.
 */
package jmarketrules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import jclient.Contract;
import jclient.MarketData;
import trader.common.TradeFormatter;

class ContractPriceFormatRuleTest {

    @Test
    void pricesShowWithTheIncrementOfTheirContract() {
        // an exchange no session of this JVM has given a market rule for
        MarketData eur = new MarketData(new Contract(12087792, "EUR", "CASH", "TESTFX", "USD", "EUR.USD"));
        // No market rule exists for this exchange, so the default two decimals turn 1.08765 into
        // 1.09.
        assertEquals("1.09", TradeFormatter.format(eur, 1.08765));
        // An increment of 0.00005 has five decimals, so the same price now shows in full.
        eur.priceRules().setPriceIncrement(0.00005);
        assertEquals("1.08765", TradeFormatter.format(eur, 1.08765));
        // 1.08768 / 0.00005 = 21753.6, the nearest multiple is 21754, and 21754 x 0.00005 =
        // 1.0877.
        assertEquals(1.0877, eur.getPriceFormatRule().normalize(1.08768), 1e-12);
        // the step's multiple itself, not 21750 x 0.00005 in doubles (1.0875000000000001)
        assertEquals(1.0875, eur.getPriceFormatRule().normalize(1.08751), 0);
    }

    @Test
    void halvesRoundUpThoughTheirBinaryValueLiesBelow() {
        // 1.005 and 190.025 are held in binary just below the half, yet they round up, which
        // compares the decimal value and not the double.
        assertEquals("1.01", ContractPriceFormatRule.DEFAULT.format(1.005));
        assertEquals("190.03", ContractPriceFormatRule.DEFAULT.format(190.025));
    }
}
