package scanner;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import belvalio.ScannerContent;

import trader.tab.TabComponent;

/**
 * The bond search page of a tab: the filter values of its scan, which the user edits in place.
 */
public class BondSearchPanel extends JPanel implements TabComponent {

	private static final long serialVersionUID = 1L;

	private final ScannerContent m_content;
	private final DefaultTableModel m_model = new DefaultTableModel(new Object[] { "Filter", "Value" }, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return column == 1;
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			super.setValueAt(value, row, column);
			filter().putValue((String) getValueAt(row, 0), value == null ? null : value.toString().trim());
		}
	};

	/** With bonds, the page searches bonds only. */
	public BondSearchPanel(ScannerContent content, boolean bonds) {
		super(new BorderLayout());
		m_content = content;
		add(new JLabel(bonds ? "Bond Search" : "Search"), BorderLayout.NORTH);
		add(new JScrollPane(new JTable(m_model)), BorderLayout.CENTER);
		for (FilterData data : filter().getFilterData()) {
			m_model.addRow(new Object[] { data.getFieldName(), data.getValue() });
		}
	}

	private AdvancedFilter filter() {
		if (m_content.getAdvancedFilter() == null) {
			m_content.setAdvancedFilter(new AdvancedFilter());
		}
		return m_content.getAdvancedFilter();
	}
}
