/*
 * Pins down QuoteElement's parsing and identity rules. A symbol written as SYMBOL@EXCHANGE is
 * split only when no exchange is passed in. Equality and hash code follow conid and exchange, so
 * an element built by hand equals one built from a MarketData with the same values. A conid of -1
 * or a null element is invalid.
 */
package trader.configuration.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jclient.Contract;
import jclient.MarketData;

class QuoteElementTest {

    @Test
    void symbolCarriesTheExchangeOnlyWhenNoneIsGiven() {
        // With a null exchange, "IBM@NYSE" splits at the @ into symbol IBM and exchange NYSE.
        QuoteElement parsed = new QuoteElement("IBM@NYSE", null, 8314, null);
        assertEquals("IBM", parsed.getSymbol());
        assertEquals("NYSE", parsed.getExchange());
        QuoteElement plain = new QuoteElement("IBM", null, 8314, null);
        assertEquals("IBM", plain.getSymbol());
        assertNull(plain.getExchange());
        // When SMART is passed as the exchange, the text is kept whole as the symbol and nothing
        // is split.
        assertEquals("IBM@NYSE", new QuoteElement("IBM@NYSE", "SMART", 8314, null).getSymbol());
    }

    @Test
    void elementsAreEqualByConidAndExchangeAndValidWithConidAndSymbol() {
        QuoteElement a = new QuoteElement("MSFT", "NASDAQ", 272093, null);
        QuoteElement b = QuoteElement.fromContract(new MarketData(new Contract(272093, "MSFT", "STK", "NASDAQ", "USD", "MICROSOFT CORP")));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Same conid and symbol but a different exchange, ISLAND, makes the elements unequal.
        assertNotEquals(a, new QuoteElement("MSFT", "ISLAND", 272093, null));
        assertTrue(a.isValid());
        assertTrue(QuoteElement.isValidElement(b));
        assertFalse(new QuoteElement("MSFT", "NASDAQ", -1, null).isValid());
        assertFalse(QuoteElement.isValidElement(null));

        // Built with the extra true argument, an element with conid 0 and empty strings fails
        // isValidFor(false) but passes isValidFor(true).
        QuoteElement restored = QuoteElement.fromContract(new MarketData(new Contract(0, "", "", "", "", "")), true);
        assertFalse(restored.isValidFor(false));
        assertTrue(restored.isValidFor(true));
    }
}
