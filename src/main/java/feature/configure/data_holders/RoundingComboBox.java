/*
 * A combo box whose items are the given rounding types, in the order of the array passed in.
 */
package feature.configure.data_holders;

import javax.swing.JComboBox;

/** The rounding types of the price format page, sorted. */
class RoundingComboBox extends JComboBox<Object> {
    RoundingComboBox(PriceFormatPanel panel, Object[] roundingTypes) {
        super(roundingTypes);
    }
}
