/*
 * Drives a logged-in client through side-car scanners from start to end. It opens one from the
 * main window, feeds it a histogram from a file, and opens a NASDAQ side-car from a Market
 * Scanner. It then saves the layout, closes that window, restores it and switches its location.
 * The helper counts reads the histogram's bar heights as a digit string, and bars reads the inside
 * chart's plotted values. Data arrives asynchronously, so both are polled with await. New windows
 * are found by their position in the session's open-window list, which makes each step depend on
 * the order of the ones before.
 */
package scanner.sidecar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import com.ib.chart.histogram.HistogramChart;
import com.ib.chart.insidechart.InsideChartPanel;
import com.ib.chart.insidechart.TablePlot;

import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;

import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import scanner.ScannerPanel;

import tradingserver.TradingServer;

import twslaunch.ji18n.Translations;

class SidecarScannerTest {

	/** The histogram's bars: the count of each bin. */
	private static String counts(SidecarScannerPanel panel) {
		// Returns an empty string until the chart panel holds a HistogramChart, so await keeps
		// polling instead of failing. Counts are joined without separators, so each bin is
		// expected to hold a single digit.
		ChartPanel histogram = MainWindowToolsTest.find(panel, ChartPanel.class);
		if (!(histogram.getChart() instanceof HistogramChart)) {
			return "";
		}
		CategoryDataset data = histogram.getChart().getCategoryPlot().getDataset();
		StringBuilder counts = new StringBuilder();
		for (int bin = 0; bin < data.getColumnCount(); bin++) {
			// A bin's count sits at row 2*bin+1 of column bin. For example, bin 0 reads row 1 and
			// bin 3 reads row 7.
			counts.append(data.getValue(2 * bin + 1, bin).intValue());
		}
		return counts.toString();
	}

	private static List<Number> bars(SidecarScannerPanel panel) {
		// The values plotted by the first InsideChartPanel's TablePlot, in the order the plot
		// holds them.
		return ((TablePlot) MainWindowToolsTest.find(panel, InsideChartPanel.class).getChartView().getChart().getPlot()).getData();
	}

	@Test
	void sidecarScannerShowsTheHistogramOfItsScanAndTheInsideChartOfItsRows() throws Exception {
		// Real windows and clicks are needed, so the test is skipped on a headless machine.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		Translations.load();
		TradingServer server = MainWindowToolsTest.login(new File("settings"));
		try {
			ClientSession session = ClientSession.getInstance();
			List<TraderFrame> windows = session.getContentManager().getOpenWindows();
			// Windows opened from here on land at before, before + 1 and before + 2 in the list.
			int before = windows.size();
			// from the main window: the template of the scan parameters' side-car defaults, Top % Gainers of US Stocks
			MainWindowToolsTest.click(ClientSession.getMainWindow(), "Sidecar_Scanner");
			SidecarScannerPanel sidecar = MainWindowToolsTest.find(windows.get(before), SidecarScannerPanel.class);
			// the changes 0.3538, 0.5023, 0.6617 and 0.8493% in ten bins from the least to the greatest
			MainWindowToolsTest.await(() -> "1010001001".equals(counts(sidecar)));
			MainWindowToolsTest.await(() -> List.of(0.85, 0.66, 0.5, 0.35).equals(bars(sidecar)));

			// the console loads a histogram from a file
			File file = File.createTempFile("histogram", ".xml");
			file.deleteOnExit();
			// Two bins: number 1 with value 3 and number 2 with value 5. The console's side-car
			// should then read "35".
			Files.writeString(file.toPath(), "<ScanHistogramResponse><Double varName=\"minValue\">1</Double><Double varName=\"maxValue\">4</Double>"
					+ "<Histogram varName=\"histogram\"><Bin type=\"scanner.Bin\"><Integer varName=\"number\">1</Integer><Double varName=\"value\">3</Double></Bin>"
					+ "<Bin type=\"scanner.Bin\"><Integer varName=\"number\">2</Integer><Double varName=\"value\">5</Double></Bin></Histogram></ScanHistogramResponse>");
			// This must return true for the file to be accepted at all. The first side-car then
			// shows its bins.
			assertTrue(pelbetec.privatehk.SimulationManager.simulateScanHistogram(file.getPath()));
			MainWindowToolsTest.await(() -> "35".equals(counts(sidecar)));

			// from a Market Scanner: a side-car of its scan, NASDAQ's two gainers; it comes back with the layout
			MainWindowToolsTest.click(ClientSession.getMainWindow(), "Market_Scanner");
			ScannerPanel scanner = MainWindowToolsTest.find(windows.get(before + 1), ScannerPanel.class);
			Container config = (Container) scanner.getComponent(0);
			// Waits until combo 2 of the scanner's config panel has items, so the location choice
			// and buttons act on a loaded scanner.
			MainWindowToolsTest.await(() -> ((JComboBox<?>) config.getComponent(2)).getItemCount() > 0);
			// Done on the event thread: select NASDAQ in combo 1, run the scan with button 3, then
			// open its side-car with button 4. If NASDAQ appeared twice, the loop would keep the
			// last one.
			SwingUtilities.invokeAndWait(() -> {
				JComboBox<?> locations = (JComboBox<?>) config.getComponent(1);
				for (int i = 0; i < locations.getItemCount(); i++) {
					if ("NASDAQ".equals(String.valueOf(locations.getItemAt(i)))) {
						locations.setSelectedIndex(i);
					}
				}
				((JButton) config.getComponent(3)).doClick();
				((JButton) config.getComponent(4)).doClick();
			});
			SidecarScannerPanel nasdaq = MainWindowToolsTest.find(windows.get(before + 2), SidecarScannerPanel.class);
			MainWindowToolsTest.await(() -> List.of(0.85, 0.35).equals(bars(nasdaq)));
			// The layout is saved to a temporary file before the NASDAQ side-car is disposed, so
			// that file keeps its window configuration.
			File saved = File.createTempFile("windows", ".xml");
			saved.deleteOnExit();
			session.getWindowsSettings().save(saved);
			SwingUtilities.invokeAndWait(windows.get(before + 2)::dispose);
			for (WindowConfiguration window : WindowsSettings.load(saved).getVisibleWindows()) {
				// Only the configuration whose first content is a side-car on STK.NASDAQ is
				// reopened. The default side-car, still open, is not duplicated.
				if (window.getContents() != null && !window.getContents().isEmpty() && window.getContents().get(0) instanceof SidecarScannerContent
						&& "STK.NASDAQ".equals(((SidecarScannerContent) window.getContents().get(0)).getLocationCode())) {
					SwingUtilities.invokeAndWait(() -> session.getContentManager().openWindow(window));
				}
			}
			// The reopened window is the last one in the open-window list.
			SidecarScannerPanel restored = MainWindowToolsTest.find(windows.get(windows.size() - 1), SidecarScannerPanel.class);
			// With ten bins from the least to the greatest value, the two gainers fall into the
			// first and last bins, giving "1000000001".
			MainWindowToolsTest.await(() -> List.of(0.85, 0.35).equals(bars(restored)) && "1000000001".equals(counts(restored)));
			assertEquals(2, restored.table().getRowCount());
			// the NASDAQ side-cars' histograms were theirs alone: the first keeps the console's
			assertEquals("35", counts(sidecar));

			// NYSE's one gainer: all values equal, one bin of ten, and the histogram draws
			Container restoredConfig = (Container) restored.getComponent(0);
			SwingUtilities.invokeAndWait(() -> {
				((JComboBox<?>) restoredConfig.getComponent(1)).setSelectedIndex(2);
				((JButton) restoredConfig.getComponent(3)).doClick();
			});
			MainWindowToolsTest.await(() -> "1000000000".equals(counts(restored)));
			// A single value gives a zero-width range, and the chart must still render to an
			// image.
			assertNotNull(MainWindowToolsTest.find(restored, ChartPanel.class).getChart().createBufferedImage(400, 160));
		} finally {
			// Runs even when an assertion fails, so the main frame and server never outlive the
			// test.
			ClientSession.getMainFrame().dispose();
			server.stop();
		}
	}
}
