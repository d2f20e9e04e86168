/*
 * Checks, in separate JVMs, that the CSV export mouse handler is installed on tables only when
 * jts.csvexport.clicks is set and a user has logged in. The test starts a TradingServer from the
 * stubs/tradingserver folder and runs this class's main through ProgramJvm, with and without the
 * property. It compares the single "CSV" line each child prints.
 */
package jtable.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.plaf.TableUI;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tradingserver.TradingServer;
import veldaren.plaf.CellSelectionTableUI;

/**
 * The CSV export of the trading tables' cells: only with the system property jts.csvexport.clicks
 * and a logged-in user. The property is read once, so each case starts the program in a JVM of
 * its own.
 */
class CsvExportGateTest {

	/** In the child JVM: is the export installed on a table before and after the login? */
	public static void main(String[] args) throws Exception {
		// Probes before logging in, so the first flag shows whether the property alone installs
		// the handler.
		boolean before = hasCsvExport();
		ProgramJvm.logIn(args);
		System.out.println("CSV " + before + " " + hasCsvExport());
		System.exit(0);
	}

	private static boolean hasCsvExport() throws Exception {
		// A one-element array lets the lambda on the event thread hand its result back to this
		// thread.
		boolean[] found = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			JTable table = new JTable();
			// The handler is looked for among the mouse listeners the table UI adds, matched by
			// simple class name only.
			table.setUI((TableUI) CellSelectionTableUI.createUI(table));
			for (Object listener : table.getMouseListeners()) {
				found[0] |= listener.getClass().getSimpleName().equals("CsvExportMouseHandler");
			}
		});
		return found[0];
	}

	@Test
	void exportNeedsThePropertyAndALoggedInUser(@TempDir Path settings) throws Exception {
		// Skipped without a display, since the child's login opens a window.
		assumeFalse(GraphicsEnvironment.isHeadless(), "the login needs a display");
		TradingServer server = new TradingServer(new File("stubs/tradingserver"));
		server.start(0);
		try {
			// The settings folder and the server's port go to the child as its two arguments. The
			// expected line reads "false before login, true after" with the property set.
			assertEquals("CSV false true", ProgramJvm.run(CsvExportGateTest.class, "CSV ", settings, server.getPort(), "-Djts.csvexport.clicks=2"));
			assertEquals("CSV false false", ProgramJvm.run(CsvExportGateTest.class, "CSV ", settings, server.getPort()));
		} finally {
			// Stopped in finally, so a failed child run does not leave the server running.
			server.stop();
		}
	}
}
