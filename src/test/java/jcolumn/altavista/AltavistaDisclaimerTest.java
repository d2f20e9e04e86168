/*
 * Runs the check in a separate JVM with its own temporary settings directory, so the disclaimer's
 * remembered flag and the login start fresh. The test starts a stub trading server on port 0,
 * reads the chosen port back, and runs main in the child through ProgramJvm. It then compares the
 * output line that begins with DISCLAIMER. In the child, main logs in, shows a layout table in a
 * frame and adds two research columns one after the other. It counts the dialogs each addition
 * opens and prints both counts with the settings' flag.
 */
package jcolumn.altavista;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jclient.ClientSession;

import jcolumn.Column;
import jcolumn.Layout;

import jtable.basic.ProgramJvm;
import jtable.layout.LayoutMode;
import jtable.layout.LayoutModel;
import jtable.layout.LayoutTable;

import tradingserver.TradingServer;

/** Adding AltaVista ETF columns to a layout table shows the AltaVista disclaimer once. */
class AltavistaDisclaimerTest {

	/** In the child JVM: the disclaimers that two added columns show, and the settings' flag. */
	public static void main(String[] args) throws Exception {
		ProgramJvm.logIn(args);
		// A one-element array carries the table out of the event-thread lambda.
		LayoutTable[] table = new LayoutTable[1];
		SwingUtilities.invokeAndWait(() -> {
			table[0] = new LayoutTable(new LayoutModel(new Layout("Quotes"), LayoutMode.STANDARD, false));
			JFrame frame = new JFrame("quotes");
			frame.add(new JScrollPane(table[0]));
			frame.setSize(400, 200);
			frame.setVisible(true);
		});
		int first = disclaimersShownAdding(table[0], new AltavistaAUM());
		int second = disclaimersShownAdding(table[0], new AltavistaExpenseRatio());
		// Prints one line, e.g. DISCLAIMER 1 0 true when only the first column showed a dialog and
		// the settings recorded it.
		System.out.println("DISCLAIMER " + first + " " + second + " " + ClientSession.getInstance().settings().altavistaDisclaimerShown());
		// A visible frame keeps the event thread alive, so the child ends through System.exit.
		System.exit(0);
	}

	private static int disclaimersShownAdding(LayoutTable table, Column column) throws Exception {
		// invokeLater leaves the test thread free to find and close a modal dialog that the insert
		// may open.
		SwingUtilities.invokeLater(() -> table.insertColumn(column, null));
		Set<Window> shown = new HashSet<>();
		// The loop watches for the full 3 seconds rather than stopping at the first dialog, so a
		// second dialog in that time is counted too.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				// shown.add returns false for a window already counted, so a dialog still visible
				// while its disposal is pending is counted and disposed only once.
				if (window instanceof JDialog && window.isVisible() && shown.add(window)) {
					SwingUtilities.invokeLater(window::dispose);
				}
			}
			Thread.sleep(50);
		}
		return shown.size();
	}

	@Test
	void theDisclaimerIsShownOnceAndRemembered(@TempDir Path settings) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "the login needs a display");
		TradingServer server = new TradingServer(new File("stubs/tradingserver"));
		server.start(0);
		try {
			// One dialog for the first column, none for the second, and the flag saved as true.
			assertEquals("DISCLAIMER 1 0 true", ProgramJvm.run(AltavistaDisclaimerTest.class, "DISCLAIMER ", settings, server.getPort()));
		} finally {
			server.stop();
		}
	}
}
