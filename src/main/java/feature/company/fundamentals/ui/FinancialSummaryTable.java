/*
 * Builds a read-only table from the model's financials and rebuilds it entirely on every model
 * event. It registers itself with the model when created, and destroy must be called when the
 * window closes to unregister it. After a title column, there is one column per period of the
 * model's current period type.
 */
package feature.company.fundamentals.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import feature.company.fundamentals.logic.FundamentalsModel;

import jhmds.financials.CompanyFinancialsEntryType;
import jhmds.financials.FinancialsData;
import jhmds.financials.FinancialsPeriod;

import veldaren.wintab.WintabViewEvent;
import veldaren.wintab.ViewEventListener;

/**
 * The financial summary table under the chart: a row for each reported figure (revenue, EPS,
 * dividend) and a column for each period of the model's period type, by the month it ended,
 * filled when the financials arrive. Its grid colour is shared with the chart.
 */
public class FinancialSummaryTable extends JTable implements ViewEventListener {

	private static final long serialVersionUID = 1L;

	public static final Color GRID_COLOR = new Color(64, 64, 64);

	private static final CompanyFinancialsEntryType[] ROWS = { CompanyFinancialsEntryType.REVENUE, CompanyFinancialsEntryType.EPS,
			CompanyFinancialsEntryType.DIVIDEND };

	private final FundamentalsModel m_model;

	public FinancialSummaryTable(FundamentalsModel model) {
		super(new DefaultTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		m_model = model;
		setBackground(Color.BLACK);
		setForeground(Color.WHITE);
		setGridColor(GRID_COLOR);
		// Filled right after registering, so data already in the model shows at once.
		model.addListener(this);
		fill();
	}

	/** Tall enough for all rows at the row height of the look and feel. */
	@Override
	public Dimension getPreferredScrollableViewportSize() {
		// Three rows plus margins: with row height 16 and margin 1 the height is 50.
		return new Dimension(super.getPreferredScrollableViewportSize().width, getRowHeight() * ROWS.length + getRowMargin() * 2);
	}

	@Override
	public void onEvent(WintabViewEvent event) {
		// Every event refills the table, including price updates that change no cell.
		fill();
	}

	private void fill() {
		// The same financials object is stored under all three financial entries, so reading
		// revenue is enough; before it arrives the table shows only the title column.
		FinancialsData financials = (FinancialsData) m_model.getData(CompanyFinancialsEntryType.REVENUE);
		List<FinancialsPeriod> periods = financials == null ? List.of() : financials.getPeriods(m_model.getSettings().periodType());
		SimpleDateFormat month = new SimpleDateFormat("MMM yyyy");
		// UTC matches how FinancialsRequest parsed the period dates, so a period ending 20231231
		// heads its column "Dec 2023".
		month.setTimeZone(TimeZone.getTimeZone("UTC"));
		Object[] header = new Object[periods.size() + 1];
		header[0] = "";
		Object[][] rows = new Object[ROWS.length][periods.size() + 1];
		for (int r = 0; r < ROWS.length; r++) {
			rows[r][0] = FinancialSummaryStyles.getTitle(ROWS[r]).getText();
		}
		for (int i = 0; i < periods.size(); i++) {
			header[i + 1] = month.format(periods.get(i).getEnd());
			for (int r = 0; r < ROWS.length; r++) {
				rows[r][i + 1] = FinancialSummaryStyles.formatValue(financials, financials.getValue(periods.get(i), ROWS[r]));
			}
		}
		((DefaultTableModel) getModel()).setDataVector(rows, header);
	}

	/** The window closed: the model no longer updates the table. */
	public void destroy() {
		// Without this call the model keeps the table and keeps refilling it.
		m_model.removeListener(this);
	}
}
