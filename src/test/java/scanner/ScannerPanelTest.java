package scanner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import jclient.ClientSession;
import jclient.MainWindow;
import jclient.ThreadLoader;
import jclient.TraderFrame;

import tradingserver.TradingServer;

import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class ScannerPanelTest {

	private static void await(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			SwingUtilities.invokeAndWait(() -> { });
		}
		assertTrue(condition.getAsBoolean());
	}

	private static ScannerPanel findPanel(Container container) {
		for (Component c : container.getComponents()) {
			ScannerPanel panel = c instanceof ScannerPanel ? (ScannerPanel) c : c instanceof Container ? findPanel((Container) c) : null;
			if (panel != null) {
				return panel;
			}
		}
		return null;
	}

	private static void select(JComboBox<?> combo, String text) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (combo.getItemAt(i).toString().equals(text)) {
				combo.setSelectedIndex(i);
			}
		}
	}

	@Test
	void marketScannerFromTheNewWindowMenuRanksTheServersContracts() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		Translations.load();
		TradingServer server = new TradingServer(new File("stubs/tradingserver"));
		server.start(0);
		try {
			LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
			new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
			MainWindow main = ClientSession.getMainWindow();
			java.util.List<TraderFrame> windows = ClientSession.getInstance().getContentManager().getOpenWindows();
			int before = windows.size();
			SwingUtilities.invokeAndWait(() -> {
				JMenu menu = main.getJMenuBar().getMenu(1);
				for (int i = 0; i < menu.getItemCount(); i++) {
					JMenuItem item = menu.getItem(i);
					if (item != null && item.getText().equals("Market Scanner")) {
						item.doClick();
					}
				}
			});
			assertEquals(before + 1, windows.size());
			ScannerPanel panel = findPanel(windows.get(before));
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
			await(() -> table.getRowCount() == 2);
			// AAPL 190.00 over a close of 188.40, MSFT 411.25 over 409.80; IBM is listed on NYSE
			assertEquals("AAPL", table.getValueAt(0, 1));
			assertEquals("MSFT", table.getValueAt(1, 1));
			assertEquals("% Change", table.getColumnName(3));
			assertEquals("0.85%", table.getValueAt(0, 3));
			assertEquals(265598, ((ContractRow) panel.page().rowAt(0)).contract().conid());

			SwingUtilities.invokeAndWait(() -> {
				select(scanTypes, "Top % Losers");
				((JButton) config.getComponent(3)).doClick();
			});
			await(() -> table.getRowCount() == 0);
			SwingUtilities.invokeAndWait(() -> windows.get(before).dispose());
		} finally {
			ClientSession.getMainFrame().dispose();
			server.stop();
		}
	}
}
