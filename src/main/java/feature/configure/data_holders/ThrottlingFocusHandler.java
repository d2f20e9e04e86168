package feature.configure.data_holders;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import jutils.AppUtils;

import trader.common.document.JtsTextField;
import trader.common.tag.TagConstants;

/**
 * Checks the throttling value when the field loses focus and reports values that are not accepted.
 */
class ThrottlingFocusHandler extends FocusAdapter {

    ThrottlingFocusHandler( ESignalThrottlingField field ) {
        this.field = field;
    }

    @Override
    public void focusGained( FocusEvent e ) {
        // The text saved on focus gain is the baseline that focusLost compares against.
        ESignalThrottlingField.setSavedText( field, field.getText( ) );
    }

    @Override
    public void focusLost( FocusEvent e ) {
        int fallback = ESignalConfigPanel.fallbackFlow( );
        // If the text is unchanged since focus was gained, nothing is validated and no message is
        // shown.
        if( AppUtils.areEqual( ESignalThrottlingField.getSavedText( field ), field.getText( ) ) ) {
            return;
        }

        boolean illegal = false;
        int throttlingValue = 0;
        String errorMessage = null;
        // A parse failure counts as illegal whatever fallbackFlow() returns.
        try {
            throttlingValue = field.getValue( );
        } catch( ParseException e1 ) {
            errorMessage = TagConstants.INVALID_VALUE.text( );
            illegal = true;
        }

        // Range check, only when fallbackFlow() is zero: below 0 or above 1000 is illegal, while
        // 11 to 1000 and exactly 0 give only a warning. Example: 50 warns about exceeding 10, 5
        // shows nothing, and 2000 is illegal.
        if( fallback == 0 && errorMessage == null ) {
            if( throttlingValue < 0 ) {
                errorMessage = TagConstants.INVALID_VALUE.text( );
                illegal = true;
            } else if( throttlingValue > 1000 ) {
                errorMessage = TagConstants.INVALID_VALUE.text( );
                illegal = true;
            } else if( throttlingValue > 10 ) {
                errorMessage = TagConstants.VALUE_ABOVE_LIMIT.format( new String[]{ "10" } );
            } else if( throttlingValue == 0 ) {
                errorMessage = TagConstants.ZERO_VALUE.text( );
            }
        }

        if( errorMessage != null ) {
            // processTextFieldFocusLostToButton is called for every message, warning or illegal,
            // before deciding whether to show it.
            boolean canReturn = JtsTextField.processTextFieldFocusLostToButton( field, e );
            // An illegal value shows no dialog when fallbackFlow() is nonzero or the focus-loss
            // helper returned true; warnings are always shown.
            if( illegal && ( fallback != 0 || canReturn ) ) {
                return;
            }

            AppUtils.showError( field, errorMessage );
        }
    }

    private final ESignalThrottlingField field;
}
