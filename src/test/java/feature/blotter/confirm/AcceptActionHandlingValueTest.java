/*
 * Checks the two-letter code of AcceptActionHandlingValue: the first letter picks the
 * quantity-decreased action and the second the limit-price action, and both are described in plain
 * and HTML text.
 */
package feature.blotter.confirm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import feature.blotter.confirm.AcceptAndImprove2Utils.QuantityDecreasedAction;
import trader.common.tag.TagConstants;

class AcceptActionHandlingValueTest {

    @Test
    void twoLetterCodesDescribeQuantityThenLimitPriceAction() {
        AcceptActionHandlingValue value = new AcceptActionHandlingValue("XS");
        // For XS, the short text names "Cancel all" for quantity first and then "Improve limit
        // price".
        assertTrue(value.getShortDescription().contains(": Cancel all, "), value.getShortDescription());
        assertTrue(value.getShortDescription().endsWith(": Improve limit price"), value.getShortDescription());
        assertTrue(value.getHtmlDescription().startsWith("<html>"));

        // 'V' in the second place is the limit-price cancel, not the quantity one
        assertTrue(new AcceptActionHandlingValue("NV").getShortDescription().endsWith(": Cancel violating"));
    }

    @Test
    void optionsAreFoundByLetterAndConfigIdWithDefault() {
        // Lookups by letter or by config id return the given default when nothing matches, so
        // config id 99 yields CANCEL_ALL.
        assertSame(QuantityDecreasedAction.PRORATE_WITH_ROUNDING,
            AcceptActionCodes.findByEncodingLetter('O', QuantityDecreasedAction.values(), null));
        assertSame(QuantityDecreasedAction.CANCEL_ALL,
            AcceptActionCodes.findByConfigId(99, QuantityDecreasedAction.values(), QuantityDecreasedAction.CANCEL_ALL));
        // The three-letter code XYZ is described by the invalid-value text rather than by any
        // action.
        assertEquals(TagConstants.INVALID_VALUE.text(), new AcceptActionHandlingValue("XYZ").getShortDescription());
    }
}
