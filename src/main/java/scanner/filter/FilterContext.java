/*
 * Links the filter panel's editors to the one filter they edit and to the action run after a
 * change. Editors call valueChanged, which saves into the filter and runs the action only on a
 * real change.
 */
package scanner.filter;

import jutils.AppUtils;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterEditor;

import trader.common.ValidationException;

/**
 * The filter panel's side of its editors: the filter they edit, and what runs when a value
 * changes (the scan is requested again).
 */
public class FilterContext {

	private final AdvancedFilter m_filter;
	private final Runnable m_onChange;

	public FilterContext(AdvancedFilter filter, Runnable onChange) {
		m_filter = filter;
		m_onChange = onChange;
	}

	public AdvancedFilter getFilter() {
		return m_filter;
	}

	/** Stores the editor's value; a changed, valid value runs the change action. */
	public void valueChanged(FilterEditor editor) {
		try {
			// The action runs only when saveValue reports a change, so reselecting the same value
			// does not rerun the scan; with a null action the value is just saved.
			if (editor.saveValue(m_filter) && m_onChange != null) {
				m_onChange.run();
			}
		} catch (ValidationException e) {
			AppUtils.warn("Invalid filter value: " + e.getMessage());
		}
	}
}
