/*
 * Builds a combo box editor for a list field and binds it to the filter under the field's key.
 * Only choices not marked hidden are offered. The binding selects the choice whose key the filter
 * holds and stores the selected choice's key back, so the filter sees keys while the box shows
 * display names.
 */
package scanner.filter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterBinding;
import scanner.filter.ui.FilterEditor;
import scanner.filter.ui.IFilterUI;

/**
 * A filter field whose value is picked from a list.
 */
public class ComboField extends AbstractField {

	private List<ComboValue> m_values = new ArrayList<>();

	public List<ComboValue> getValues() {
		return m_values;
	}

	@Override
	public FilterEditor createComponent(IFilterUI.FilterView filterView, JPanel panel, AdvancedFilter filter,
			FilterContext context) {
		JComboBox<ComboValue> combo = new JComboBox<>();
		// Hidden choices never enter the box. A stored hidden key therefore matches no item, and
		// the box keeps its first item selected.
		for (ComboValue value : m_values) {
			if (!value.getState().isHidden()) {
				combo.addItem(value);
			}
		}
		if (getToolTip() != null) {
			combo.setToolTipText(getToolTip());
		}
		FilterBinding view = new FilterBinding(this, combo) {
			@Override
			public void loadValue(AdvancedFilter advancedFilter) {
				String key = advancedFilter.getValue(getKey());
				// There is no break, so if several items share the key the last one stays
				// selected. A key with no match leaves the current selection.
				for (int i = 0; i < combo.getItemCount(); i++) {
					if (combo.getItemAt(i).getKey().equals(key)) {
						combo.setSelectedIndex(i);
					}
				}
			}

			@Override
			public boolean saveValue(AdvancedFilter advancedFilter) {
				ComboValue selected = (ComboValue) combo.getSelectedItem();
				// An empty box has no selection, and then null is stored for the key.
				return advancedFilter.putValue(getKey(), selected == null ? null : selected.getKey());
			}
		};
		view.loadValue(filter);
		// The listener is added after the first load, so selecting the stored value above neither
		// saves it nor reruns the scan.
		combo.addActionListener(e -> context.valueChanged(view));
		return view;
	}
}
