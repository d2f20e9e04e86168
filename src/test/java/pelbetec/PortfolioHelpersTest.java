/*
 * Checks two static helpers: CUSIP validation by length, characters and check digit, and the
 * clamping of a closing quantity, where 150 becomes 100, 40 stays and -5 becomes 0.
 */
package pelbetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PortfolioHelpersTest {

    @Test
    void checkCusipAcceptsOnlyNineCharactersEndingInTheirCheckDigit() {
        // For 03783310, doubling every second digit and summing the digits gives 0,6,7,7,3,6,1,0 =
        // 30, so the check digit is 0 and the same code ending in 1 fails.
        assertTrue(EnterCusipAction.isValidCusip("037833100"));
        assertTrue(EnterCusipAction.isValidCusip("38259P508"));
        assertFalse(EnterCusipAction.isValidCusip("037833101"));
        assertFalse(EnterCusipAction.isValidCusip("03783310"));
        assertFalse(EnterCusipAction.isValidCusip("0378-3100"));
    }

    @Test
    void closingTakesAtMostTheWholePositionAndNothingBelowOnePercent() {
        assertEquals(100, ClosePositionAction.normalizeQuantity(150));
        assertEquals(40, ClosePositionAction.normalizeQuantity(40));
        assertEquals(0, ClosePositionAction.normalizeQuantity(-5));
    }
}
