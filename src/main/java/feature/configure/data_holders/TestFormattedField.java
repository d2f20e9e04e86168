package feature.configure.data_holders;

import veldaren.NumericTextField;

/** The price that the test formats with the edited rule. */
class TestFormattedField extends NumericTextField {
    private final PriceFormatPanel panel;

    TestFormattedField( PriceFormatPanel panel ) {
        this.panel = panel;
    }
}
