/*
 * Shows every ratio field of one contract in a read-only, two-column dialog that is created once
 * and refilled on each show.
 */
package feature.company.ratios;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jclient.BaseRow;
import jclient.MarketData;

/**
 * The ratios of one contract in a small window: every ratio field with its value, opened from a
 * fundamentals column cell.
 */
public class RatiosPanel {

	private JDialog m_dialog;
	/**
	 * The cells are read-only, and the model is refilled in place, so the same table serves every
	 * contract.
	 */
	private final DefaultTableModel m_model = new DefaultTableModel(new Object[] { "Ratio", "Value" }, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	/** Shows the row's ratios; the window group is the one the clicked table belongs to. */
	public void show(BaseRow row, Object group) {
		MarketData data = row.getMarketData();
		// Rows are filled before the dialog is created or shown, so it never appears with the
		// previous contract's values.
		fill(data);
		if (m_dialog == null) {
			// Built on first use with no owner and reused afterwards.
			m_dialog = new JDialog((Window) null);
			m_dialog.getContentPane().add(new JScrollPane(new JTable(m_model)), BorderLayout.CENTER);
			m_dialog.setSize(360, 480);
		}
		m_dialog.setTitle(MarketData.isMissing(data) ? "Ratios" : data.getSymbol() + " Ratios");
		m_dialog.setVisible(true);
		m_dialog.toFront();
	}

	private void fill(MarketData data) {
		m_model.setRowCount(0);
		boolean supported = RatioSupport.isSupported(data);
		for (RatioField field : RatioField.values()) {
			// Ratios are read only for supported contracts; otherwise every row gets NOT_AVAILABLE
			// and therefore an empty value cell.
			RatioResult result = supported ? data.getRatios().lookup(field.getKey()).getResult() : RatioResult.NOT_AVAILABLE;
			String value = RatioResult.isNotAvailable(result) ? "" : result.format(field, null);
			m_model.addRow(new Object[] { field.getName(), value });
		}
	}
}
