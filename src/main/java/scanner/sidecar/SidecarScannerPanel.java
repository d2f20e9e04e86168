/*
 * Reworks the scanner panel's layout. The table's scroll pane moves into an inside chart panel,
 * which sits under a histogram chart in a vertical split. Each scan also requests a histogram, and
 * the returned id is kept so that showHistogram draws only its own answer. The histogram listener
 * is registered while the panel is displayable and removed with it, and that removal also destroys
 * the inside chart.
 */
package scanner.sidecar;

import java.awt.BorderLayout;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.DefaultCategoryDataset;

import com.ib.chart.histogram.CategoryKey;
import com.ib.chart.histogram.HistogramChart;
import com.ib.chart.histogram.HistogramDataListener;
import com.ib.chart.insidechart.ChartView;
import com.ib.chart.insidechart.InsideChartPanel;
import com.ib.chart.insidechart.TablePlot;

import belvalio.ScannerContent;

import jclient.ClientSession;

import scanner.Bin;
import scanner.ScanResponse;
import scanner.ScanType;
import scanner.ScannerPanel;
import scanner.histogram.ScanHistogramResponse;
import scanner.sidecar.vehicle.ScanVehicle;

/**
 * The side-car scanner of a tab: a scanner whose rows have the inside chart beside them (each row's
 * scan value a bar, the selected row's label marked), under the histogram of the scan's values
 * that the server computes, drawn on the scan's vehicle.
 */
public class SidecarScannerPanel extends ScannerPanel {

	private static final long serialVersionUID = 1L;

	private final ChartPanel m_histogram = new ChartPanel(null);
	private final InsideChartPanel m_inside;
	/**
	 * A single stored method reference, so removeHistogramListener receives the same object that
	 * addHistogramListener got; writing this::showHistogram at each call would create a different
	 * object.
	 */
	private final Consumer<ScanHistogramResponse> m_histogramListener = this::showHistogram;
	private String m_histogramId;

	public SidecarScannerPanel(SidecarScannerContent content) {
		super(content);
		setName(ji18n.Language.get("Sidecar_Scanner"));
		// Assumes the superclass placed a JScrollPane at CENTER of a BorderLayout; any other
		// layout or component makes a cast fail.
		JScrollPane details = (JScrollPane) ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER);
		remove(details);
		m_inside = new InsideChartPanel(new ChartView(new JFreeChart(null, null, new TablePlot(table()), false)), details, table());
		// Pixel positions: 200 for the inside chart's split and 160 for the histogram's height
		// above the table.
		m_inside.getSplitPane().setDividerLocation(200);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_histogram, m_inside);
		split.setDividerLocation(160);
		add(split, BorderLayout.CENTER);
	}

	/** Runs the content's scan, as the template's content or another scanner gives it. */
	public void scanOf(ScannerContent scan) {
		getContent().setScan(scan);
		fillInstruments();
	}

	/** The scan also asks the server for the histogram of its values. */
	@Override
	protected void scanned(ScanType scanType, scanner.Instrument instrument, scanner.Location location) {
		// The id returned by the request is kept so that showHistogram can ignore answers carrying
		// other ids. Each new scan replaces it.
		m_histogramId = ClientSession.getInstance().getScannerManager().requestHistogram(scanType, instrument, location, getContent().getAdvancedFilter());
	}

	/** The rows' scan values plotted beside them. */
	@Override
	public void update(ScanResponse response) {
		super.update(response);
		// Runs after the superclass has updated the table, and each time sets the column with that
		// id as the main plot, with no auxiliary plots.
		m_inside.setColumns(table().columnLayout().getColumns().findById(37), List.of());
	}

	/**
	 * Draws the histogram of its own request (one without an id in every window): each bin's count a bar, the bins
	 * labelled by their least value on the scan's vehicle.
	 */
	private void showHistogram(ScanHistogramResponse response) {
		// An answer without an id is drawn by every panel; one with an id is drawn only when it
		// equals this panel's last request id.
		if (response.getId() != null && !response.getId().equals(m_histogramId)) {
			return;
		}
		ScanType type = getContent().getScanType();
		HistogramChart chart = new HistogramChart(true, true, false, new ScanVehicle(type == null ? null : type.getDistanceName(), "#,##0.00", false));
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// A missing or empty histogram gives zero bins and an empty loop, so the bin width below
		// is never computed with a zero divisor.
		int bins = response.getHistogram() == null ? 0 : response.getHistogram().size();
		for (Bin bin : bins == 0 ? List.<Bin>of() : response.getHistogram()) {
			// Bin numbers start at 1 and categories at 0. Each category gets a zero-valued row
			// keyed by its lower bound as the label, and its count under the row "n" plus the
			// category. With min 0, max 10 and 5 bins, bin 3 is category 2 and is labelled 0 + 10
			// / 5 × 2 = 4.
			Integer category = bin.getNumber() - 1;
			((DefaultCategoryDataset) plot.getDataset()).addValue(0, new CategoryKey(response.getMinValue()
					+ (response.getMaxValue() - response.getMinValue()) / bins * category), category);
			((DefaultCategoryDataset) plot.getDataset()).addValue(bin.getValue(), "n" + category, category);
		}
		((HistogramDataListener) plot.getDomainAxis()).loadHistogram(response);
		// Replaces the whole chart on every answer instead of updating the previous one.
		m_histogram.setChart(chart);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Registered here and removed in removeNotify, so only displayable panels receive
		// histograms.
		ClientSession.getInstance().getScannerManager().addHistogramListener(m_histogramListener);
	}

	@Override
	public void removeNotify() {
		ClientSession.getInstance().getScannerManager().removeHistogramListener(m_histogramListener);
		// The inside chart is destroyed before the superclass detaches the panel.
		m_inside.destroy();
		super.removeNotify();
	}
}
