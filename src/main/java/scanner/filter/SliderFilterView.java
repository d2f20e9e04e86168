/*
 * Binds a slider to a field's key. Loading turns stored text into a whole slider position, and
 * saving writes the position back as integer text. When nothing usable is stored, the slider moves
 * to the field's default, or stays put when there is none.
 */
package scanner.filter;

import jutils.AppUtils;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterBinding;

import veldaren.JtsSlider;

/**
 * The editor of a slider field: the slider shows the stored value, or the field's default when
 * none is stored, and stores its position as a whole number.
 */
class SliderFilterView extends FilterBinding {

	private final SliderField m_field;
	private final JtsSlider m_input;

	SliderFilterView(SliderField field, JtsSlider component, SliderField validator, JtsSlider input) {
		super(field, component);
		// The default used by loadValue comes from the validator argument, not from the field
		// given to the superclass.
		m_field = validator;
		m_input = input;
	}

	@Override
	public void loadValue(AdvancedFilter filter) {
		String value = filter.getValue(getField().getKey());
		if (AppUtils.isNotEmpty(value)) {
			try {
				// The text is parsed as a double and rounded, so "12.6" puts the thumb at 13 and "
				// 7 " puts it at 7.
				m_input.setValue((int) Math.round(Double.parseDouble(value.trim())));
				return;
			} catch (NumberFormatException e) {
				// a value that is no number leaves the slider at its default
			}
		}
		// Integer.MIN_VALUE from getDefault means there is no default, and the slider then keeps
		// its current position.
		if (SliderField.getDefault(m_field) != Integer.MIN_VALUE) {
			m_input.setValue(SliderField.getDefault(m_field));
		}
	}

	@Override
	public boolean saveValue(AdvancedFilter filter) {
		return filter.putValue(getField().getKey(), String.valueOf(m_input.getValue()));
	}
}
