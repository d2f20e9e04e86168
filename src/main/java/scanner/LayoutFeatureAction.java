/*
 * Handles the answer to the prompt that offers the scanner layout feature.
 */
package scanner;

import java.awt.event.ActionEvent;

import feature.selector.Feature;
import feature.selector.SelectorState;
import feature.selector.SelectorFlags;
import feature.selector.menu.SelectorListener;

/**
 * Answer of the prompt to enable the scanner layout feature: on OK the feature is switched on
 * and the layout dialog opens.
 */
class LayoutFeatureAction implements SelectorListener {

	private final ScannerTable m_table;
	private final SelectorState m_state;
	private final ActionEvent m_event;

	LayoutFeatureAction(ScannerTable table, SelectorState state, ActionEvent event, Feature feature) {
		m_table = table;
		m_state = state;
		m_event = event;
	}

	@Override
	public void onOK() {
		// The flag is set before onLayout runs, so the layout opens with the feature already
		// switched on. The stored event is passed through unchanged.
		m_state.setSelected(SelectorFlags.SCANNER_LAYOUT, true);
		m_table.onLayout(m_event);
	}

	/**
	 * Cancel leaves both the flag and the layout untouched.
	 */
	@Override
	public void onCancel() {
	}
}
