/*
 * Builds the scanner's UI: a combo box of three combo scan types and a Scan button on top, a
 * three-column table in the middle, and a status label below. scan writes the picked type back to
 * the content and sends a request, and its callback applies only the response to the latest
 * request. update rebuilds the model's rows from the returned contracts. Clicks on the first
 * column go to the ContractDecoratedRenderer, which calls back into Model as the ScannerRowTarget.
 * A saved scan type is selected again and scanned at once when the panel is built.
 */
package feature.spreadscanner;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jcolumn.spreadscanner.ContractDecoratedRenderer;

import jtable.basic.CellRendererContext;
import jtable.jtsrow.TableRow;

import scanner.Contract;
import scanner.Instrument;
import scanner.ScanResponse;
import scanner.ScanType;

import trader.tab.TabComponent;

/**
 * The spread scanner of a window: a combo scan (by volume or by last trade time) of the server's
 * spreads, one row a spread with its legs, which the contract decorated renderer draws. A click on
 * a leg shows its contract, a click beside the legs selects the spread.
 */
public class SpreadScannerPanel extends JPanel implements TabComponent {

	private static final long serialVersionUID = 1L;
	/**
	 * Every scan uses this one instrument, and scan also saves it to the content as the source.
	 */
	private static final Instrument COMBOS = new Instrument("Combos", "BAG");

	private final SpreadScannerContent m_content;
	private final JComboBox<ScanType> m_scanTypes = new JComboBox<>(new ScanType[] {ScanType.COMBO_VOLUME_DESC_TYPE,
			ScanType.COMBO_VOLUME_ASC_TYPE, ScanType.COMBO_TRADE_TIME_ASC_TYPE});
	private final Model m_model = new Model();
	private final JTable m_table = new JTable(m_model);
	private final ContractDecoratedRenderer m_renderer = new ContractDecoratedRenderer();
	private final JLabel m_status = new JLabel(" ");
	/**
	 * The id returned for the latest scan request; null before the first scan.
	 */
	private String m_requestId;

	public SpreadScannerPanel(SpreadScannerContent content) {
		super(new BorderLayout());
		m_content = content;
		setName("Spread Scanner");
		m_scanTypes.setRenderer(new javax.swing.DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public java.awt.Component getListCellRendererComponent(javax.swing.JList<?> list, Object value, int index, boolean selected, boolean focus) {
				// Shows the scan code with its COMBO_ALL_ prefix removed and underscores turned
				// into spaces; null shows as empty text.
				return super.getListCellRendererComponent(list, value == null ? "" : ((ScanType) value).getScanCode().replace("COMBO_ALL_", "").replace('_', ' '), index, selected, focus);
			}
		});
		// Types are matched by scan code rather than by identity, because the saved type is a
		// different object; with no match, the first type, which JComboBox selects by default,
		// stays selected.
		for (int i = 0; i < m_scanTypes.getItemCount(); i++) {
			if (content.getScanType() != null && m_scanTypes.getItemAt(i).hasSameScanCodeAs(content.getScanType())) {
				m_scanTypes.setSelectedIndex(i);
			}
		}
		JButton scan = new JButton("Scan");
		scan.addActionListener(e -> scan());
		JPanel config = new JPanel(new FlowLayout(FlowLayout.LEFT));
		config.add(m_scanTypes);
		config.add(scan);
		add(config, BorderLayout.NORTH);
		// Only column 0 gets the leg renderer; the other columns use the table's default
		// renderers.
		m_table.getColumnModel().getColumn(0).setCellRenderer(m_renderer);
		m_table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = m_table.rowAtPoint(e.getPoint());
				// rowAtPoint gives -1 below the last row, so clicks there and clicks on columns 1
				// and 2 are ignored.
				if (row >= 0 && m_table.columnAtPoint(e.getPoint()) == 0) {
					// The cell's bounds are passed so the renderer can tell where in the cell the
					// click fell.
					m_renderer.handleClick(m_model, m_model.getRowObject(row), e, m_table.getCellRect(row, 0, false));
				}
			}
		});
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		add(m_status, BorderLayout.SOUTH);
		// Only a content with a saved scan type scans at once; a new window waits for the Scan
		// button.
		if (content.getScanType() != null) {
			scan();
		}
	}

	public JTable table() {
		return m_table;
	}

	/** Asks the server for the spreads of the picked combo scan. */
	public void scan() {
		ScanType type = (ScanType) m_scanTypes.getSelectedItem();
		m_content.setSource(COMBOS);
		m_content.setScanType(type);
		m_requestId = ClientSession.getInstance().getScannerManager().scan(type, COMBOS, null, null, response -> {
			// A response whose id differs from the latest request's is dropped, so a slow older
			// response cannot overwrite a newer one.
			if (response.getId().equals(m_requestId)) {
				update(response);
			}
		});
	}

	private void update(ScanResponse response) {
		m_model.clearRows();
		// An error response, or one without contracts, leaves the table empty; the status then
		// shows the error text or "0 spreads".
		for (Contract contract : response.hasError() || response.contracts() == null ? List.<Contract>of() : response.contracts()) {
			m_model.addRow(new Spread(contract));
		}
		// A single data-changed event after all rows are added makes the table refresh once.
		m_model.fireTableDataChanged();
		m_status.setText(response.hasError() ? response.getErrorText() : m_model.getRowCount() + " spreads");
	}

	/** A spread of the scan: a row, and the spread that its legs belong to. */
	public static class Spread extends BaseRow implements ScannerCellValue, TableRow {
		private final Contract m_contract;
		private final List<Leg> m_legs = new ArrayList<>();

		Spread(Contract contract) {
			m_contract = contract;
			// legSpec holds "conid:ratio" items separated by commas, e.g. "11:1,12:-1" gives one
			// leg bought 1 and one sold 1; each conid is looked up in the session, and a malformed
			// item makes parseInt throw.
			for (String leg : contract.legSpec() == null ? new String[0] : contract.legSpec().split(",")) {
				m_legs.add(new Leg(this, ClientSession.getInstance().getMarketData(Integer.parseInt(leg.split(":")[0])), Integer.parseInt(leg.split(":")[1])));
			}
		}

		public Contract contract() {
			return m_contract;
		}

		public List<Leg> legs() {
			return m_legs;
		}

		/**
		 * A spread is its own row, so a click anywhere on it finds the spread.
		 */
		@Override
		public ScannerCellValue getRow() {
			return this;
		}
	}

	/** A leg of a spread: its contract and its ratio (negative when sold). */
	public static class Leg implements ScannerCellValue, TableRow {
		private final Spread m_spread;
		private final MarketData m_contract;
		private final int m_ratio;

		Leg(Spread spread, MarketData contract, int ratio) {
			m_spread = spread;
			m_contract = contract;
			m_ratio = ratio;
		}

		public MarketData contract() {
			return m_contract;
		}

		@Override
		public ScannerCellValue getRow() {
			return m_spread;
		}

		@Override
		public String toString() {
			// Example: ratio -2 on symbol XYZ shows "-2 XYZ", ratio 3 shows "+3 XYZ", and 0 shows
			// "0 XYZ".
			return (m_ratio > 0 ? "+" : "") + m_ratio + " " + m_contract.getSymbol();
		}
	}

	/** The spreads of the scan, as the click handlers see them. */
	class Model extends CellRendererContext<BaseRow> implements ScannerRowTarget {
		private static final long serialVersionUID = 1L;

		Model() {
			super(null);
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnName(int column) {
			// The names follow getValueAt's column order; an index past 2 throws
			// ArrayIndexOutOfBoundsException.
			return new String[] {"Spread", "Name", "Volume / Time"}[column];
		}

		@Override
		public Object getValueAt(int row, int column) {
			Spread spread = (Spread) getRowObject(row);
			// Column 0 holds the Spread itself so the renderer can draw its legs; columns 1 and 2
			// show the scan contract's symbol and distance.
			return column == 0 ? spread : column == 1 ? spread.contract().symbol() : spread.contract().distance();
		}

		/** Shows the clicked leg's contract. */
		@Override
		public void itemClicked(ScannerCellValue value) {
			// The cast means only a Leg may be passed here; a Spread would throw
			// ClassCastException.
			MarketData contract = ((Leg) value).contract();
			m_status.setText(contract.getSymbol() + " " + contract.getDescription() + " (" + contract.getExchange() + ")");
		}

		@Override
		public void rowClicked(TableRow row) {
			// No row sorter is set on the table, so the model index found here is also the row's
			// index in the view.
			int index = indexOf((BaseRow) row);
			m_table.setRowSelectionInterval(index, index);
		}

		/** Tells the selected spread. */
		@Override
		public void rowItemClicked(BaseRow row) {
			// The cast means only a Spread row may be passed here.
			Spread spread = (Spread) row;
			m_status.setText(spread.contract().symbol() + ": " + spread.contract().description());
		}
	}
}
