/*
 * Opens a window that charts a contract's price, revenue, EPS and dividend, with a table of the
 * figures beneath. open builds one model for those four entry types and binds a chart controller
 * to it. It then builds the window around both, shows it, and only after that starts loading into
 * the model. The chart and the table share that model, and both are torn down once the window has
 * been disposed.
 */
package feature.company.fundamentals.ui;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import com.ib.chart.finsum.FinancialsChartController;

import feature.company.fundamentals.logic.FundamentalsLoader;
import feature.company.fundamentals.logic.FundamentalsModel;

import jclient.MarketData;

import jhmds.financials.CompanyFinancialsEntryType;

/**
 * The financial summary of a company: its price, revenue, EPS and dividend over the reported
 * periods, in the financial summary chart, with the reported figures in the table under it.
 */
public class FinancialSummaryWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	private final FundamentalsModel m_model;
	private final FinancialsChartController m_controller;
	private final FinancialSummaryTable m_table;

	/**
	 * Private, so windows are only built through open, which has already initialised the
	 * controller with the same model. The title reads the symbol from the model's contract, so the
	 * model must carry a contract.
	 */
	private FinancialSummaryWindow(FundamentalsModel model, FinancialsChartController controller) {
		super(model.getContract().getSymbol() + " Financial Summary");
		m_model = model;
		m_controller = controller;
		m_table = new FinancialSummaryTable(model);
		getContentPane().add(controller.getComponent(), BorderLayout.CENTER);
		getContentPane().add(new JScrollPane(m_table), BorderLayout.SOUTH);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// windowClosed fires after dispose, which DISPOSE_ON_CLOSE triggers when the user
				// closes the frame. So the chart and the table release the model only once the
				// window is gone.
				m_controller.destroy();
				m_table.destroy();
			}
		});
		setSize(700, 450);
	}

	public static FinancialSummaryWindow open(MarketData contract) {
		FundamentalsModel model = new FundamentalsModel(contract, Arrays.asList(CompanyFinancialsEntryType.STOCK_PRICE,
				CompanyFinancialsEntryType.REVENUE, CompanyFinancialsEntryType.EPS, CompanyFinancialsEntryType.DIVIDEND));
		FinancialsChartController controller = FinancialsChartController.create();
		controller.init(model);
		FinancialSummaryWindow window = new FinancialSummaryWindow(model, controller);
		window.setVisible(true);
		// Loading starts after the chart and the table are built and visible, so both are already
		// attached to the model when its data is requested.
		FundamentalsLoader.load(model);
		return window;
	}

	public FundamentalsModel model() {
		return m_model;
	}

	public FinancialSummaryTable table() {
		return m_table;
	}
}
