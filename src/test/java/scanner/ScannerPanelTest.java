/*
 * Drives the Market Scanner end to end against a local TradingServer. Each test logs in from the
 * settings folder, opens a scanner from the main window's menu, picks a location and a scan type
 * in the config bar and waits for a known row count. The assertions then cover clipboard copy, the
 * layout dialog's columns, column order and sort kept per scan, restricted scan types, the
 * description filter and which rows repaint on quote ticks. The config bar is reached by child
 * index: combo 1 is the location, combo 2 the scan type and component 3 the run button.
 */
package scanner;

import static jclient.MainWindowToolsTest.await;
import static jclient.MainWindowToolsTest.awaitOnEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import pelbetec.selection.SelectionUtils;

import tradingserver.TradingServer;

import trader.common.document.JtsTextField;

import twslaunch.ji18n.Translations;

public class ScannerPanelTest {

	/**
	 * Selects every item whose toString equals the text, so with duplicates the last match wins;
	 * with no match the selection is left unchanged.
	 */
	static void select(JComboBox<?> combo, String text) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (combo.getItemAt(i).toString().equals(text)) {
				combo.setSelectedIndex(i);
			}
		}
	}

	/** Opens a Market Scanner from the New Window menu and runs the scan of the location and scan type. */
	public static ScannerPanel scan(String location, String scanType, int rows) throws Exception {
		// The list of open windows is sized before the click, so the new scanner's frame is found
		// at the old size used as an index.
		java.util.List<TraderFrame> windows = ClientSession.getInstance().getContentManager().getOpenWindows();
		int before = windows.size();
		MainWindowToolsTest.click(ClientSession.getMainWindow(), "Market Scanner");
		ScannerPanel panel = MainWindowToolsTest.find(windows.get(before), ScannerPanel.class);
		Container config = (Container) panel.getComponent(0);
		// The scan-type combo fills after the window opens; select on an empty combo would match
		// nothing and leave the choice unmade.
		await(() -> ((JComboBox<?>) config.getComponent(2)).getItemCount() > 0);
		// Both selections and the click run in one event-thread task, so the scan starts with both
		// choices set.
		SwingUtilities.invokeAndWait(() -> {
			select((JComboBox<?>) config.getComponent(1), location);
			select((JComboBox<?>) config.getComponent(2), scanType);
			((JButton) config.getComponent(3)).doClick();
		});
		// rows is the count the caller expects from the server's data for this location and scan
		// type.
		awaitOnEventThread(() -> panel.table().getRowCount() == rows);
		return panel;
	}

	@Test
	void copyPutsTheCellOfEverySelectedRowOnTheClipboard() throws Exception {
		// Skips rather than fails without a display, since every step needs real windows.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		Translations.load();
		TradingServer server = MainWindowToolsTest.login(new File("settings"));
		try {
			ScannerTable table = scan("NASDAQ", "Top % Gainers", 2).table();
			SwingUtilities.invokeAndWait(() -> {
				// Selects the symbol cell of row 0, then toggles row 1 into the selection, so both
				// rows are selected in column 1.
				table.changeSelection(0, 1, false, false);
				table.changeSelection(1, 1, false, true);
				// The standard TransferHandler copy action is fired straight at the table.
				javax.swing.TransferHandler.getCopyAction().actionPerformed(new java.awt.event.ActionEvent(table, 0, "copy"));
			});
			// One cell per selected row, joined with a newline in row order.
			assertEquals("AAPL\nMSFT", java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor));
			// a closed scanner no longer repaints on its rows' quotes
			assertEquals(1, repaintsOnTick(table, "AAPL"));
			// Disposing the scanner's window is the step whose effect on tick repaints is checked
			// next.
			SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(table).dispose());
			assertEquals(0, repaintsOnTick(table, "AAPL"));
		} finally {
			ClientSession.getMainFrame().dispose();
			server.stop();
		}
	}

	@Test
	void layoutDialogOffersTheTickerColumnsAndTheSortComesBackWithTheScan() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		Translations.load();
		TradingServer server = MainWindowToolsTest.login(new File("settings"));
		try {
			ScannerTable table = scan("NASDAQ", "Top % Gainers", 2).table();
			// onLayout(null) is expected to show a LayoutDialog, which is then looked up among the
			// showing windows.
			SwingUtilities.invokeAndWait(() -> table.onLayout(null));
			trader.common.factory.LayoutDialog dialog = (trader.common.factory.LayoutDialog) java.util.Arrays.stream(java.awt.Window.getWindows())
					.filter(w -> w instanceof trader.common.factory.LayoutDialog && w.isShowing()).findFirst().get();
			SwingUtilities.invokeAndWait(() -> {
				javax.swing.JList<?> available = MainWindowToolsTest.find(dialog.getContentPane(), javax.swing.JList.class);
				// Selects the TTMREV entry in the available list, then presses Add and OK by their
				// labels, in that order.
				for (int i = 0; i < available.getModel().getSize(); i++) {
					if ("TTMREV".equals(((jcolumn.Column) available.getModel().getElementAt(i)).getName())) {
						available.setSelectedIndex(i);
					}
				}
				for (String button : new String[] {"Add >", "OK"}) {
					for (JButton b : buttons(dialog.getContentPane())) {
						if (b.getText().equals(button)) {
							b.doClick();
						}
					}
				}
			});
			// the fundamentals column asks for the rows' ratios: AAPL's revenue of its last four quarters
			assertEquals("TTMREV", table.getColumnName(4));
			// The ratio arrives after the column is added, so the wait polls on the event thread
			// for the formatted value.
			awaitOnEventThread(() -> "416B".equals(String.valueOf(table.getValueAt(0, 4))));
			// the dialog's columns are kept under the scan when it closes: a new scanner of the scan shows them
			ScannerTable same = scan("NASDAQ", "Top % Gainers", 2).table();
			// The column count is checked first so getColumnName(4) is never asked of a narrower
			// table.
			await(() -> same.getColumnCount() > 4 && "TTMREV".equals(same.getColumnName(4)));
			// sorted by symbol, descending: the sort is kept under the scan and applied to the next scanner of it
			SwingUtilities.invokeAndWait(() -> table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(),
					MouseEvent.MOUSE_CLICKED, 0, 0, table.getTableHeader().getHeaderRect(1).x + 5, 5, 1, false, MouseEvent.BUTTON1)));
			// The second symbol now leads, so the click 5 pixels inside header rectangle 1 hit the
			// symbol column.
			assertEquals("MSFT", table.getValueAt(0, 1));
			ScannerTable next = scan("NASDAQ", "Top % Gainers", 2).table();
			// The new scanner's rows first come in rank order, so the wait polls until the kept
			// sort has been applied to them.
			awaitOnEventThread(() -> "MSFT".equals(next.getValueAt(0, 1)));
		} finally {
			ClientSession.getMainFrame().dispose();
			server.stop();
		}
	}

	/** The message of the option pane that shows, which is then closed. */
	static String closeMessage() throws Exception {
		// A one-element array lets the lambda record the dialog it finds, so one condition both
		// finds and stores it.
		java.awt.Window[] dialog = new java.awt.Window[1];
		// Only showing JDialogs that hold a JOptionPane match, so the layout dialog and the
		// scanner frames are skipped.
		await(() -> (dialog[0] = java.util.Arrays.stream(java.awt.Window.getWindows())
				.filter(w -> w.isShowing() && w instanceof javax.swing.JDialog && MainWindowToolsTest.find((Container) w, javax.swing.JOptionPane.class) != null)
				.findFirst().orElse(null)) != null);
		// String.valueOf turns a null message into the text null instead of throwing.
		String message = String.valueOf(MainWindowToolsTest.find((Container) dialog[0], javax.swing.JOptionPane.class).getMessage());
		SwingUtilities.invokeAndWait(dialog[0]::dispose);
		return message;
	}

	@Test
	void altavistaColumnShowsItsDisclaimerAndTheEntitledFiscalYears() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		Translations.load();
		TradingServer server = MainWindowToolsTest.login(new File("settings"));
		try {
			ScannerTable table = scan("NASDAQ", "Top % Gainers", 2).table();
			SwingUtilities.invokeAndWait(() -> table.onLayout(null));
			java.awt.Window dialog = java.util.Arrays.stream(java.awt.Window.getWindows())
					.filter(w -> w instanceof trader.common.factory.LayoutDialog && w.isShowing()).findFirst().get();
			// invokeLater, not invokeAndWait: pressing OK raises a modal disclaimer, and the
			// doClick would not return until it is closed, so the test reads and closes it through
			// closeMessage from this thread.
			SwingUtilities.invokeLater(() -> {
				javax.swing.JList<?> available = MainWindowToolsTest.find((Container) dialog, javax.swing.JList.class);
				for (int i = 0; i < available.getModel().getSize(); i++) {
					// The column is matched by its numeric id rather than by its name.
					if (((jcolumn.Column) available.getModel().getElementAt(i)).getId() == 6088) {
						available.setSelectedIndex(i);
					}
				}
				buttons((Container) dialog).stream().filter(b -> b.getText().equals("Add >")).findFirst().get().doClick();
				buttons((Container) dialog).stream().filter(b -> b.getText().equals("OK")).findFirst().get().doClick();
			});
			// the column shown tells the AltaVista disclaimer; the logon granted demo the research, so AAPL's EPS of its last reported year shows
			assertTrue(closeMessage().contains(trader.common.tag.TagConstants.ALTAVISTA_DISCLAIMER.getText().substring(0, 20)));
			assertTrue(ClientSession.getInstance().getEntitlements().isAltavistaAllowed());
			// Column count and value are polled together because the column and its value appear
			// at separate times.
			awaitOnEventThread(() -> table.getColumnCount() == 5 && "7.46".equals(String.valueOf(table.getValueAt(0, 4))));
		} finally {
			ClientSession.getMainFrame().dispose();
			server.stop();
		}
	}

	@Test
	void restrictedScanTypeIsExplainedAndItsErrorAnswerClearsTheRows() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		Translations.load();
		TradingServer server = MainWindowToolsTest.login(new File("settings"));
		try {
			ScannerPanel panel = scan("NASDAQ", "Top % Gainers", 2);
			Container config = (Container) panel.getComponent(0);
			JComboBox<?> scanTypes = (JComboBox<?>) config.getComponent(2);
			// demo may only see the scan parameters' feature SCANNER_PLUS of Top Trade Count
			SwingUtilities.invokeAndWait(() -> select(scanTypes, "Top Trade Count"));
			// Selecting the type alone raises the message, before any scan runs: the type's name,
			// then the feature, then two newlines.
			assertEquals("Top Trade Count is restricted:\nSCANNER_PLUS\n\n", closeMessage());
			// A right-button press on the combo's first child must show a popup menu, searched
			// both in heavyweight windows and in the panel's layered pane, where Swing puts
			// lightweight popups.
			SwingUtilities.invokeAndWait(() -> scanTypes.getComponent(0).dispatchEvent(new MouseEvent(scanTypes.getComponent(0),
					MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
			assertTrue(java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
					&& MainWindowToolsTest.find((Container) w, javax.swing.JPopupMenu.class) != null) || MainWindowToolsTest.find(panel.getRootPane().getLayeredPane(), javax.swing.JPopupMenu.class) != null);
			// the stand-in has no such scan: its error replaces the previous results
			SwingUtilities.invokeAndWait(() -> ((JButton) config.getComponent(3)).doClick());
			// The rows drop to zero, and the status label at panel child 2 then shows the server's
			// error text.
			awaitOnEventThread(() -> panel.table().getRowCount() == 0);
			await(() -> "Unknown scan code TOP_TRADE_COUNT".equals(((javax.swing.JLabel) panel.getComponent(2)).getText()));
		} finally {
			ClientSession.getMainFrame().dispose();
			server.stop();
		}
	}

	/** How often the table is repainted when the contract's quote ticks. */
	static int repaintsOnTick(JTable table, String symbol) throws Exception {
		// A one-element array so the anonymous RepaintManager can increment the count.
		int[] repaints = {0};
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.RepaintManager manager = javax.swing.RepaintManager.currentManager(table);
			// The replacement manager only counts dirty regions of this table and never calls
			// super, so nothing is scheduled for painting during the count.
			javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
				@Override
				public void addDirtyRegion(javax.swing.JComponent c, int x, int y, int w, int h) {
					repaints[0] += c == table ? 1 : 0;
				}
			});
			// The contract's record fires its update while the counter is installed; the original
			// manager is restored in the same event-thread task.
			ClientSession.getInstance().findContract(symbol).record().fireUpdate();
			javax.swing.RepaintManager.setCurrentManager(manager);
		});
		// Each dirty region reported for the table counts once, so 1 means one repaint request for
		// the tick.
		return repaints[0];
	}

	/**
	 * Collects buttons depth first through nested containers; a JButton's own children are not
	 * searched.
	 */
	static java.util.List<JButton> buttons(Container container) {
		java.util.List<JButton> result = new java.util.ArrayList<>();
		for (Component c : container.getComponents()) {
			if (c instanceof JButton) {
				result.add((JButton) c);
			} else if (c instanceof Container) {
				result.addAll(buttons((Container) c));
			}
		}
		return result;
	}

	@Test
	void marketScannerFromTheNewWindowMenuRanksTheServersContracts() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		Translations.load();
		TradingServer server = MainWindowToolsTest.login(new File("settings"));
		try {
			MainWindow main = ClientSession.getMainWindow();
			java.util.List<TraderFrame> windows = ClientSession.getInstance().getContentManager().getOpenWindows();
			int before = windows.size();
			MainWindowToolsTest.click(main, "Market Scanner");
			// The menu click opens exactly one new window, which holds the scanner panel.
			assertEquals(before + 1, windows.size());
			ScannerPanel panel = MainWindowToolsTest.find(windows.get(before), ScannerPanel.class);
			Container config = (Container) panel.getComponent(0);
			JComboBox<?> locations = (JComboBox<?>) config.getComponent(1);
			JComboBox<?> scanTypes = (JComboBox<?>) config.getComponent(2);
			await(() -> scanTypes.getItemCount() > 0);
			JTable table = panel.table();
			SwingUtilities.invokeAndWait(() -> {
				select(locations, "NASDAQ");
				select(scanTypes, "Top % Gainers");
				((JButton) config.getComponent(3)).doClick();
			});
			awaitOnEventThread(() -> table.getRowCount() == 2);
			// AAPL 190.00 over a close of 188.40, MSFT 411.25 over 409.80; IBM is listed on NYSE
			assertEquals("AAPL", table.getValueAt(0, 1));
			assertEquals("MSFT", table.getValueAt(1, 1));
			assertEquals("% Change", table.getColumnName(3));
			// (190.00 - 188.40) / 188.40 is about 0.849%, shown rounded to two decimals.
			assertEquals("0.85%", table.getValueAt(0, 3));
			// The first result row carries the server's conid for its contract.
			assertEquals(265598, ((ContractRow) panel.page().rowAt(0)).contract().conid());
			// the selected result row is the contract that the hotkeys and the ticker pop-up act on
			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
			assertEquals("MSFT", SelectionUtils.selectedMarketData(table).getSymbol());
			// a header drag of % Change to the front is kept as the scan's column order
			SwingUtilities.invokeAndWait(() -> {
				table.getColumnModel().moveColumn(3, 0);
				// moveColumn only changes the view; the mouse release on the header follows so the
				// new order is stored, as the settings check below shows.
				table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			});
			assertEquals("% Change", table.getColumnName(0));
			// Column orders are stored per layoutName, so this scan's own entry has the moved
			// header first.
			assertEquals("% Change", ClientSession.getInstance().getSettings().getScannerSettings().getColumnConfig().getColumnOrders()
					.get(panel.layoutName()).get(0).getHeader());
			SwingUtilities.invokeAndWait(() -> {
				// The column is moved back and stored again, so the column indexes used later in
				// this test match the original layout.
				table.getColumnModel().moveColumn(0, 3);
				table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			});
			// a header click sorts by symbol (descending first); new results come in rank order and are sorted again, paced
			SwingUtilities.invokeAndWait(() -> table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(),
					MouseEvent.MOUSE_CLICKED, 0, 0, table.getTableHeader().getHeaderRect(1).x + 5, 5, 1, false, MouseEvent.BUTTON1)));
			assertEquals("MSFT", table.getValueAt(0, 1));
			SwingUtilities.invokeAndWait(() -> ((JButton) config.getComponent(3)).doClick());
			// Rerunning the scan shows rank order first and then the kept descending sort; the two
			// waits check both states in turn.
			awaitOnEventThread(() -> "AAPL".equals(table.getValueAt(0, 1)));
			awaitOnEventThread(() -> "MSFT".equals(table.getValueAt(0, 1)));

			// the description filter of the filter panel is sent with the scan: of the two, only MSFT is a "Corp"
			SwingUtilities.invokeAndWait(() -> {
				// The description field is the JtsTextField inside panel child 3; posting its
				// action event submits the text.
				JTextField description = MainWindowToolsTest.find((Container) panel.getComponent(3), JtsTextField.class);
				description.setText("corp");
				description.postActionEvent();
			});
			awaitOnEventThread(() -> table.getRowCount() == 1);
			assertEquals("MSFT", table.getValueAt(0, 1));
			// The text is stored under descriptionLike as typed, in lower case.
			assertEquals("corp", panel.getContent().getAdvancedFilter().getValue("descriptionLike"));
			// the contract the new results dropped no longer repaints the table
			assertEquals(0, repaintsOnTick(table, "AAPL"));
			assertEquals(1, repaintsOnTick(table, "MSFT"));

			SwingUtilities.invokeAndWait(() -> {
				// Both contracts in the results trade above their close, so a losers scan is
				// expected to come back empty.
				select(scanTypes, "Top % Losers");
				((JButton) config.getComponent(3)).doClick();
			});
			awaitOnEventThread(() -> table.getRowCount() == 0);
			SwingUtilities.invokeAndWait(() -> windows.get(before).dispose());
		} finally {
			ClientSession.getMainFrame().dispose();
			server.stop();
		}
	}
}
