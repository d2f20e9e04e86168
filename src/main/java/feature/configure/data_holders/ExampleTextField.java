/*
 * An empty text field that TestAction fills with the formatted example price.
 */
package feature.configure.data_holders;

import javax.swing.JTextField;

/** Shows how the test price looks with the page's format. */
class ExampleTextField extends JTextField {
    ExampleTextField(PriceFormatPanel panel) {
    }
}
