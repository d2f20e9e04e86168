package feature.configure.data_holders;

import javax.swing.JComboBox;

/** The price format's rounding types, sorted. */
class RoundingComboBox extends JComboBox<Object> {
    private final PriceFormatPanel panel;

    RoundingComboBox( PriceFormatPanel panel, Object[] roundingTypes ) {
        super( roundingTypes );
        this.panel = panel;
    }
}
