/*
 * Binds a text box to a field's key: loading puts the stored text in the box, and saving hands the
 * box and the filter to the validator.
 */
package scanner.filter;

import javax.swing.JTextField;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterBinding;

import trader.common.ValidationException;

/**
 * The editor of a text field: the text box, whose text the field validates before it is stored.
 */
class TextFilterView extends FilterBinding {

	private final StringField m_validator;
	private final JTextField m_input;

	TextFilterView(StringField field, JTextField component, StringField validator, JTextField input) {
		super(field, component);
		m_validator = validator;
		m_input = input;
	}

	@Override
	public void loadValue(AdvancedFilter filter) {
		m_input.setText(filter.getValue(getField().getKey()));
	}

	@Override
	public boolean saveValue(AdvancedFilter filter) throws ValidationException {
		// validateField both checks and stores. Its result is the change flag that FilterContext
		// uses to decide whether to run the change action.
		return m_validator.validateField(m_input, filter);
	}
}
