package scanner.filter;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextField;

import jutils.AppUtils;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterEditor;
import scanner.filter.ui.IFilterUI;

import trader.common.ValidationException;
import trader.common.document.JtsTextField;

/**
 * Basic string based field.
 */
public class StringField extends AbstractField {

    StringField(final String key, final String label, final String toolTip) {
        super(key, label, toolTip);
    }

    /**
     * Default constructor
     */
    StringField() {
    }

    /**
     * Describe this field.
     *
     * @return The description of this field
     */
    @Override
    public String toString() {
        return "StringField: " + super.toString();
    }

    /**
     * Define that two StringFields are semantically 'equal'
     *
     * @param other The object to test.
     * @return The response.
     */
    @Override
    public boolean equals(final Object other) {
        return other instanceof StringField && super.equals(other);
    }

    /**
     * Create a filter view UI for this field.
     *
     * @param filterView The container
     * @param panel The panel
     * @param filter The advanced filter to use as the value may reside in here.
     * @param context The UI definitions helper.
     * @return The filter editor
     */
    @Override
    public final FilterEditor createComponent(final IFilterUI.FilterView filterView, final JPanel panel, AdvancedFilter filter, final FilterContext context) {
        JTextField l_input;
        // The same control instance is returned on every call, so its text and tool tip are
        // overwritten here each time.
        l_input = this.createTextField();

        // Set the tool tip and the current value.
        if( getToolTip() != null )
            l_input.setToolTipText(this.getToolTip());
        l_input.setText( filter.getValue( this.getKey() ) );

        TextFilterView l_view = new TextFilterView(this, l_input, this, l_input);

        // Connects the text field to the view and the context so edits reach the filter.
        bindEditor( l_input, l_view, context);

        return l_view;
    }

    /**
     * Validates whether the content in the text field is valid or not (Should the filter be added?).
     *
     * @param value The value to test.
     * @param field The control to check.
     * @throws ValidationException The field is not valid.
     */
    protected void validateText(String value, JTextField field) throws ValidationException {

    }

    /**
     * Create the text field to use.
     *
     * @return The text field.
     */
    protected JTextField createTextField() {
        JTextField l_input;

        if(getControl() == null) {
            // Built only when no control exists yet; every later call returns this same instance.
            setControl( JtsTextField.createAlphaNumeric( 8, false ) );
        }
        // Requires the stored control to be a JtsTextField; a control of another type set
        // elsewhere makes this cast throw ClassCastException.
        l_input = (JtsTextField)getControl();

        return l_input;
    }

    /**
     * Determines if the content in this field is acceptable or not.
     *
     * @param field The text field to look at.
     * @param filter The filter that receives the value.
     * @return Whether we should add the value to the filter or not.
     * @throws ValidationException The field is not valid.
     */
    protected boolean validateField(JTextField field, AdvancedFilter filter) throws ValidationException {
        String l_value = field.getText();
        // Empty text skips validateText but still goes to putValue below, so clearing the field is
        // passed on to the filter.
        if( AppUtils.isNotEmpty( l_value ) ) {
            try {
                validateText( l_value, field );
            } catch( ValidationException e ) {
                throw e;
            }
        }

        // Whether the value is added depends only on what putValue returns.
        return filter.putValue( getKey(), l_value);
    }
}
