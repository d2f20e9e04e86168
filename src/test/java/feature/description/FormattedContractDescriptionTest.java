/*
 * Checks how a contract description formats an expiry found in its symbol text, how an expired
 * contract is marked, and how descriptions compare for equality.
 */
package feature.description;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import feature.formatter.DateFormatType;

class FormattedContractDescriptionTest {

    @Test
    void expiryInSymbolIsShownInTheDescriptionDateFormat() {
        // An eight-digit expiry after the symbol is rewritten as month, day and two-digit year,
        // while a bare symbol is left unchanged.
        assertEquals("ES DEC20'24", new FormattedContractDescription("ES 20241220").toString());
        assertEquals("IBM", new FormattedContractDescription("IBM").toString());
    }

    @Test
    void expiredContractsAreMarkedAndEqualityFollowsTheSymbol() {
        FormattedContractDescription expired = new FormattedContractDescription("CL 20240119", DateFormatType.CONTRACT_DESCRIPTION,
            DateValue.ExpirationDisplayMode.SHOW_EXPIRED_TWS, null, null);
        // The expired display mode appends an HTML red font tag after the formatted expiry.
        assertTrue(expired.toString().startsWith("CL JAN19'24 <font color='red'>"), expired.toString());
        // Equality ignores the display mode and follows the symbol text, so a differing expiry
        // makes the descriptions unequal.
        assertEquals(new FormattedContractDescription("CL 20240119"), expired);
        assertNotEquals(new FormattedContractDescription("CL 20240219"), expired);
    }
}
