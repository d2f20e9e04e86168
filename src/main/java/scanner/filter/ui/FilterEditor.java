/*
 * Contract between one field's Swing control and the filter: getComponent gives the control,
 * loadValue fills it, and saveValue writes back and reports whether anything changed.
 */
package scanner.filter.ui;

import java.awt.Component;

import scanner.AdvancedFilter;

import trader.common.ValidationException;

/**
 * The editor of one filter field in the filter panel.
 */
public interface FilterEditor {

	Component getComponent();

	/** Shows the field's value of the filter. */
	void loadValue(AdvancedFilter filter);

	/** Stores the edited value into the filter; tells whether it changed. */
	boolean saveValue(AdvancedFilter filter) throws ValidationException;
}
