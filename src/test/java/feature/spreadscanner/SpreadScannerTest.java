/*
 * Logs in to a local trading server and opens the spread scanner from the main window. It runs a
 * scan by volume, expecting three spreads with the largest first. It clicks across cells to check
 * that a leg click shows that leg's contract and a marker click selects the spread. It then
 * rescans by last-trade time, saves the window layout, closes the window and reopens it from the
 * saved file. The restored scanner must sort the same way. The finally block disposes the main
 * window and stops the server.
 */
package feature.spreadscanner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;

import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import tradingserver.TradingServer;

import twslaunch.ji18n.Translations;

class SpreadScannerTest {

	/** Clicks the spread cell of the row from its left edge rightwards until the status tells the text. */
	private static void click(SpreadScannerPanel panel, int row, String status) throws Exception {
		JTable table = panel.table();
		SwingUtilities.invokeAndWait(() -> {
			java.awt.Rectangle cell = table.getCellRect(row, 0, false);
			// Sends one click per pixel, 2 pixels below the cell's top, until the status label
			// (the panel's third child) shows the text. If it never does, the loop stops at the
			// cell's right edge and the assertion below fails.
			for (int x = cell.x; x < cell.x + cell.width && !status.equals(((JLabel) panel.getComponent(2)).getText()); x++) {
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, x, cell.y + 2, 1, false, MouseEvent.BUTTON1));
			}
		});
		assertEquals(status, ((JLabel) panel.getComponent(2)).getText());
	}

	@Test
	void spreadScannerListsTheServersSpreadsAndItsClicksReachTheLegAndTheRow() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		Translations.load();
		TradingServer server = MainWindowToolsTest.login(new File("settings"));
		try {
			ClientSession session = ClientSession.getInstance();
			List<TraderFrame> windows = session.getContentManager().getOpenWindows();
			int before = windows.size();
			MainWindowToolsTest.click(ClientSession.getMainWindow(), "Spread_Scanner");
			SpreadScannerPanel panel = MainWindowToolsTest.find(windows.get(before), SpreadScannerPanel.class);
			// The first child holds the scan settings: a sort choice at index 0 and the button
			// that runs the scan at index 1.
			Container config = (Container) panel.getComponent(0);
			SwingUtilities.invokeAndWait(() -> ((JButton) config.getComponent(1)).doClick());
			JTable table = panel.table();
			// by volume, greatest first
			MainWindowToolsTest.awaitOnEventThread(() -> table.getRowCount() == 3 && "MSFT-IBM".equals(table.getValueAt(0, 1)));
			assertEquals("AAPL-MSFT", table.getValueAt(1, 1));
			// a click on the leg -1 IBM shows its contract; one on the row's marker selects the spread
			click(panel, 0, "IBM INTL BUSINESS MACHINES CORP (NYSE)");
			click(panel, 1, "AAPL-MSFT: +1 AAPL -1 MSFT");
			assertEquals(1, table.getSelectedRow());

			SwingUtilities.invokeAndWait(() -> {
				((JComboBox<?>) config.getComponent(0)).setSelectedIndex(2);
				((JButton) config.getComponent(1)).doClick();
			});
			// by the last trade's time, earliest first; it comes back with the layout
			MainWindowToolsTest.awaitOnEventThread(() -> "IBM-AAPL".equals(table.getValueAt(0, 1)));
			// The layout goes to a temporary file. Only restored windows whose first content is a
			// spread scanner are reopened, so the sort must have come back with the layout.
			File saved = File.createTempFile("windows", ".xml");
			saved.deleteOnExit();
			session.getWindowsSettings().save(saved);
			SwingUtilities.invokeAndWait(windows.get(before)::dispose);
			for (WindowConfiguration window : WindowsSettings.load(saved).getVisibleWindows()) {
				if (window.getContents() != null && !window.getContents().isEmpty() && window.getContents().get(0) instanceof SpreadScannerContent) {
					SwingUtilities.invokeAndWait(() -> session.getContentManager().openWindow(window));
				}
			}
			JTable restored = MainWindowToolsTest.find(windows.get(windows.size() - 1), SpreadScannerPanel.class).table();
			// A reopened window is the last in the open-window list. Its first row showing
			// 10:12:40 in column 2 confirms the time sort survived.
			MainWindowToolsTest.awaitOnEventThread(() -> restored.getRowCount() == 3 && "10:12:40".equals(restored.getValueAt(0, 2)));
		} finally {
			ClientSession.getMainFrame().dispose();
			server.stop();
		}
	}
}
