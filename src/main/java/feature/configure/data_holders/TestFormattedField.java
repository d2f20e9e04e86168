/*
 * A numeric text field where the user types the price to test the format on.
 */
package feature.configure.data_holders;

import veldaren.NumericTextField;

/** The price to try the page's format on. */
class TestFormattedField extends NumericTextField {
    TestFormattedField(PriceFormatPanel panel) {
    }
}
