/*
 * Forwards each action event of a field's control to the filter context, which saves the editor's
 * value and runs the change action when the value changed.
 */
package scanner.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import scanner.filter.ui.FilterEditor;

/**
 * Stores a field's value through the filter context each time the user settles on a new one.
 */
class FieldActionListener implements ActionListener {

	private final FilterContext m_context;
	private final FilterEditor m_view;

	FieldActionListener(AbstractField field, FilterContext context, FilterEditor view) {
		m_context = context;
		m_view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		m_context.valueChanged(m_view);
	}
}
