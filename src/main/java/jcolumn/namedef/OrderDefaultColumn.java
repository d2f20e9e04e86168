/*
 * Gives a ticker column a combo box of order presets. getPresets reads the presets of the column's
 * session, falling back to the ClientSession instance. getCombo builds the combo once but refills
 * its model on every call, so each call reflects the current presets. Its renderer shows the text
 * that PresetFormatter gives.
 */
package jcolumn.namedef;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import jclient.ClientSession;

import jcolumn.ColumnConfig;
import jcolumn.TickerColumn;

/** The order preset of a row: a cell whose combo lists the user's order presets by name. */
public class OrderDefaultColumn extends TickerColumn {

	private JComboBox<Object> m_combo;

	public OrderDefaultColumn(int id, int fieldId) {
		super(id, fieldId, ColumnConfig.DEFAULT);
	}

	public PresetList getPresets() {
		ClientSession session = getContext() != null ? getContext() : ClientSession.getInstance();
		// Without any session the list is simply empty, since PresetList accepts null.
		return new PresetList(session == null ? null : session.orderDefaults());
	}

	public JComboBox<Object> getCombo() {
		if (m_combo == null) {
			m_combo = new JComboBox<>();
			m_combo.setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
					// The preset's name is rendered in place of the link object's own toString.
					return super.getListCellRendererComponent(list, PresetFormatter.format(value), index, selected, focused);
				}
			});
		}
		PresetList presets = getPresets();
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>();
		for (int i = 0; i < presets.getSize(); i++) {
			model.addElement(presets.getElementAt(i));
		}
		// The previous selection is put back after the swap, because setModel alone would leave
		// the new model's first item selected.
		Object selected = m_combo.getSelectedItem();
		m_combo.setModel(model);
		m_combo.setSelectedItem(selected);
		return m_combo;
	}
}
