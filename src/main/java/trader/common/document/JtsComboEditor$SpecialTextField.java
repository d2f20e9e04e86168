/*
 * A text field over a ValidatedDocument whose setText does nothing when the new text equals the
 * current text, unless JtsTextField's static init arguments are set.
 */
package trader.common.document;

import twslaunch.trader.common.document.ValidatedDocument;

class JtsComboEditor$SpecialTextField extends JtsTextField {
    public JtsComboEditor$SpecialTextField(ValidatedDocument document) {
        super(document);
    }

    @Override
    public void setText(String text) {
        String[] initArgs = JtsTextField.getInitArgs();
        if (initArgs == null && getText().equals(text)) {
            return;
        }
        super.setText(text);
    }
}
