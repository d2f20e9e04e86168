/*
 * Binds a spinner to a field's key: loading puts the stored text straight into it, and saving
 * writes the typed text after a numeric check.
 */
package scanner.filter;

import javax.swing.JSpinner;

import jutils.AppUtils;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterBinding;

import veldaren.spinner.BaseSpinner;

import trader.common.ValidationException;

/**
 * The editor of a number field: the spinner, whose text the field checks before it is stored.
 */
class SpinnerFilterView extends FilterBinding {

	private final SpinnerDoubleField m_validator;
	private final BaseSpinner m_input;

	SpinnerFilterView(SpinnerDoubleField field, BaseSpinner component, SpinnerDoubleField validator, BaseSpinner input) {
		super(field, component);
		m_validator = validator;
		m_input = input;
	}

	@Override
	public void loadValue(AdvancedFilter filter) {
		m_input.setValueText(filter.getValue(getField().getKey()));
	}

	@Override
	public boolean saveValue(AdvancedFilter filter) throws ValidationException {
		// Reads the editor's text box, so text typed but not yet committed is what gets checked
		// and stored. The editor must be a JSpinner.DefaultEditor or the cast fails.
		String text = ((JSpinner.DefaultEditor) m_input.getEditor()).getTextField().getText();
		// Empty text skips the check and is stored as it is. When checkNumeric throws, putValue is
		// not reached.
		if (AppUtils.isNotEmpty(text)) {
			m_validator.checkNumeric(text, m_input);
		}
		return filter.putValue(getField().getKey(), text);
	}
}
