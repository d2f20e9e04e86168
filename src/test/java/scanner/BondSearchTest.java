/*
 * Runs the bond search window end to end against a server started by login from the settings
 * directory, so it is skipped on headless machines. It opens the window from the main window's
 * Bond Search action and waits for the two scan types. It then runs the C-Screen scan and the
 * Customer Trade Tickets scan in the same table, checking that each brings its own columns.
 * Finally it saves the window settings to a temporary file, disposes the window, reopens the saved
 * bond search window and expects the restored table to return with the last scan's rows.
 */
package scanner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import belvalio.BondSearchContent;
import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;

import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import tradingserver.TradingServer;

import twslaunch.ji18n.Translations;

class BondSearchTest {

	/**
	 * Looks a cell up by header text rather than index, because the column layout changes with the
	 * scan type. It returns null when no column has that header, which the test uses to show a
	 * column is gone.
	 */
	private static Object cell(ScannerTable table, int row, String header) {
		for (int c = 0; c < table.getColumnCount(); c++) {
			if (header.equals(table.getColumnName(c))) {
				return table.getValueAt(row, c);
			}
		}
		return null;
	}

	@Test
	void bondSearchShowsTheCScreenQuotesAndTheCustomerTradeTicketsAndComesBackWithItsScan() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		Translations.load();
		TradingServer server = MainWindowToolsTest.login(new File("settings"));
		try {
			ClientSession session = ClientSession.getInstance();
			List<TraderFrame> windows = session.getContentManager().getOpenWindows();
			// The new window is appended to the open-window list, so its index is the size taken
			// before the click.
			int before = windows.size();
			MainWindowToolsTest.click(ClientSession.getMainWindow(), "Bond Search");
			BondSearchPanel panel = MainWindowToolsTest.find(windows.get(before), BondSearchPanel.class);
			// The config bar's children are reached by position: 0 is the instrument combo, 2 the
			// scan types and 3 the button that runs the scan.
			Container config = (Container) panel.getComponent(0);
			JComboBox<?> scanTypes = (JComboBox<?>) config.getComponent(2);
			MainWindowToolsTest.await(() -> scanTypes.getItemCount() == 2);
			assertEquals("Bonds", String.valueOf(((JComboBox<?>) config.getComponent(0)).getSelectedItem()));
			ScannerTable table = panel.table();
			// Selection and click run in one event-thread task, so the scan starts with the new
			// scan type already selected.
			SwingUtilities.invokeAndWait(() -> {
				ScannerPanelTest.select(scanTypes, "C-Screen");
				((JButton) config.getComponent(3)).doClick();
			});
			// the IBM bond's best bid is MSCO's indicative 96.15 (BARC's higher one is stale), its best ask GSCO's 96.70
			MainWindowToolsTest.awaitOnEventThread(() -> table.getRowCount() == 2 && "96.15".equals(cell(table, 0, "TH Bid")));
			assertEquals("MSCO/NY2", cell(table, 0, "C Screen Details"));
			assertEquals("96.70", cell(table, 0, "TH Ask"));
			// The C-Screen scan switches the table to the shared CSCREEN layout object.
			assertEquals(ScannerLayoutType.CSCREEN.getOrCreateLayout(), table.columnLayout());

			SwingUtilities.invokeAndWait(() -> {
				ScannerPanelTest.select(scanTypes, "Customer Trade Tickets");
				((JButton) config.getComponent(3)).doClick();
			});
			// the IBM bond's latest ticket is a customer's buy: its buys 25 and 15, on TRACE the latest; the dealer sells
			MainWindowToolsTest.await(() -> "BUY".equals(cell(table, 0, "Customer side")));
			assertEquals("SELL", cell(table, 0, "Dealer side"));
			assertEquals("40", String.valueOf(cell(table, 0, "Customer size")));
			assertEquals("TRACE", cell(table, 0, "Exchange"));
			// After the switch to trade tickets the bid column no longer exists, so the lookup
			// returns null.
			assertEquals(null, cell(table, 0, "TH Bid"));

			File saved = File.createTempFile("windows", ".xml");
			saved.deleteOnExit();
			session.getWindowsSettings().save(saved);
			SwingUtilities.invokeAndWait(windows.get(before)::dispose);
			// Only visible windows whose first content is a BondSearchContent are reopened, each
			// on the event thread.
			for (WindowConfiguration window : WindowsSettings.load(saved).getVisibleWindows()) {
				if (window.getContents() != null && !window.getContents().isEmpty() && window.getContents().get(0) instanceof BondSearchContent) {
					SwingUtilities.invokeAndWait(() -> session.getContentManager().openWindow(window));
				}
			}
			// The reopened window is the last one in the open-window list.
			BondSearchPanel restored = MainWindowToolsTest.find(windows.get(windows.size() - 1), BondSearchPanel.class);
			MainWindowToolsTest.awaitOnEventThread(() -> restored.table().getRowCount() == 2 && "SELL".equals(cell(restored.table(), 1, "Customer side")));
		} finally {
			// Runs even when an assertion fails, so the main frame and server never outlive the
			// test.
			ClientSession.getMainFrame().dispose();
			server.stop();
		}
	}
}
