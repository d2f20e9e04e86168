package feature.configure.data_holders;

import javax.swing.JTextField;

/** Shows the test price as the edited format displays it. */
class ExampleTextField extends JTextField {
    private final PriceFormatPanel panel;

    ExampleTextField( PriceFormatPanel panel ) {
        this.panel = panel;
        setHorizontalAlignment( RIGHT );
    }
}
