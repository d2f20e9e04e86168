package scanner.filter;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterEditor;
import scanner.filter.ui.IFilterUI;

import trader.common.ValidationException;

/**
 * Number based settings
 */
public class SpinnerDoubleField extends AbstractField {
    SpinnerDoubleField() {
    }

    SpinnerDoubleField(final String key, final String label, final String toolTip) {
        super(key, label, toolTip);
    }

    @Override
    public String toString() {
        return "SpinnerIntField: " + super.toString();
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof SpinnerDoubleField && super.equals(other);
    }

    @Override
    public final FilterEditor createComponent(final IFilterUI.FilterView filterView, final JPanel panel, AdvancedFilter filter, final FilterContext context) {
        veldaren.spinner.BaseSpinner l_spinner;
        // The control is created on the first call only; later calls reuse and reconfigure the
        // same spinner.
        if(getControl() == null) {
            setControl( this.createSpinner() );
        }
        // Overrides of createSpinner must return a BaseSpinner, or this cast throws
        // ClassCastException.
        l_spinner = (veldaren.spinner.BaseSpinner)getControl();
        if( getToolTip() != null )
            l_spinner.setToolTipText( this.getToolTip() );

        // If the filter already has a value associated with this field, then make sure to load that value into the spinner as well.
        String l_filterVal = filter.getValue( this.getKey() );
        // An empty stored value leaves the spinner's current value as it is.
        if( !isEmptyValue( l_filterVal ) ) {
            l_spinner.setValueText( filter.getValue( this.getKey() ) );
        }

        final SpinnerFilterView l_ui;
        l_ui = new SpinnerFilterView(this, l_spinner, this, l_spinner);
        bindEditor( l_spinner.getEditor(), l_ui, context);

        return l_ui;
    }

    Component createSpinner() {
        return new veldaren.spinner.NumberSpinner();
    }

    void checkNumeric(final String value, final JComponent component) throws ValidationException {
        try {
            // Only numbers that parse as a double pass, so blank text or null raise
            // ValidationException.
            Double.parseDouble(value);
        }
        catch (Exception l_ex) {
            throw ValidationException.create(value, component);
        }
    }
}
