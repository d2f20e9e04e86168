/*
 * Drives the Model Navigator end to end inside a logged-in client session, and skips when no
 * display is available. The first test copies the server data files into a temporary folder, with
 * one contract's dividend dates shifted. It then checks the Dividends tab, edits in the dividend
 * and curve-point tables, the Apply Changes button, the option info label, and what a reopened
 * window reads back. The second test restores two navigator windows from a saved layout at login
 * and checks that a third window finds each curve stored only once. The private find helpers walk
 * the Swing component tree to reach the panels and tables.
 */
package com.ib.nia.omed;

import static jclient.MainWindowToolsTest.await;
import static jclient.MainWindowToolsTest.awaitOnEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.nia.omed.model.CurvePointsModel;
import com.ib.nia.omed.model.DividendModel;
import com.ib.nia.omed.model.HierarchyTreeModel;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.PlotModeModel;
import com.ib.nia.omed.model.VolCurveDataset;
import com.ib.nia.omed.model.hierarchy.HierarchyCategory;
import com.ib.nia.omed.model.hierarchy.HierarchyRoot;
import com.ib.nia.omed.view.HierarchyTreePanel;
import com.ib.nia.omed.view.OptionInfoPanel;
import com.ib.nia.omed.view.seriesnav.DividendSeriesPane;
import com.ib.nia.omed.view.seriesnav.DvdContentPane;
import com.ib.nia.omed.view.seriesnav.ModelTable;
import com.ib.nia.omed.view.volcurve.VolatilityCurvePanel;

import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;
import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;
import ji18n.Language;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class ModelNavContentTest {

    @Test
    void navigatorPlotsTheUnderlyingsCurvesAndKeepsAnEditedPointInItsDatabase(@TempDir File settings) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        // Translations are loaded first, because open compares the window title with Language.get
        // and button matches a ModelContext.translate text.
        Translations.load();
        Files.copy(new File("settings/jts.ini").toPath(), new File(settings, "jts.ini").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // the stand-in's data with MSFT's dividends moved on so that the first goes ex tomorrow, within the first expiry's term on any day
        File data = new File(settings, "server");
        data.mkdir();
        // shift counts the days from a fixed reference day to tomorrow. Adding it to every
        // yyyyMMdd field moves a date on the reference day to tomorrow and keeps the gaps between
        // dates; for example, a shift of 10 moves every date ten days later.
        long shift = ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 17), LocalDate.now().plusDays(1));
        for (File file : new File("stubs/tradingserver").listFiles()) {
            List<String> lines = Files.readAllLines(file.toPath());
            // Only dividends.txt lines that begin with 272093| are rewritten. Splitting with limit
            // -1 keeps trailing empty fields, so the join restores the same field count, and each
            // field of exactly eight digits is parsed as a basic ISO date and shifted. Every other
            // line and file is copied unchanged.
            lines.replaceAll(line -> !file.getName().equals("dividends.txt") || !line.startsWith("272093|") ? line
                    : String.join("|", java.util.Arrays.stream(line.split("\\|", -1)).map(f -> f.matches("\\d{8}")
                            ? LocalDate.parse(f, DateTimeFormatter.BASIC_ISO_DATE).plusDays(shift).format(DateTimeFormatter.BASIC_ISO_DATE) : f).toList()));
            Files.write(new File(data, file.getName()).toPath(), lines);
        }
        TradingServer server = MainWindowToolsTest.login(settings, data);
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindow main = ClientSession.getMainWindow();
            // Waits until positions have arrived and AAPL resolves to conid 265598 before the
            // navigator is opened.
            await(() -> !session.getPositionMessages().isEmpty() && session.findContract("AAPL").getConid() == 265598);
            TraderFrame frame = open(session, main);
            VolatilityCurvePanel curves = find(frame, VolatilityCurvePanel.class);
            HierarchyTreePanel tree = find(frame, HierarchyTreePanel.class);
            // Three plotted datasets with one series each, plus a HierarchyTreeModel on the tree,
            // are the sign that the window has loaded.
            await(() -> curves.getModels().size() == 3 && curves.getModels().stream().allMatch(d -> d.getSeriesCount() == 1)
                    && tree.getTree().getModel() instanceof HierarchyTreeModel);
            // the Dividends tab lists both dividends of MSFT's schedule as the session has it
            DvdContentPane dividends = find(frame, DvdContentPane.class);
            // The condition reads the dividend panes' table models, so it is evaluated through
            // awaitOnEventThread; the pane keyed by 272093 must hold two rows.
            awaitOnEventThread(() -> dividends.getItems().stream().anyMatch(p -> p.getSeriesModel().getKey().equals(new ContractID(272093)) && p.getSeriesModel().getRowCount() == 2));
            DividendSeriesPane msftPane = dividends.getItems().stream().filter(p -> p.getSeriesModel().getKey().equals(new ContractID(272093))).findFirst().get();
            DividendModel msftDividends = msftPane.getSeriesModel();
            // Columns 2 and 3 are checked by name because column 3, the amount, is the one edited
            // below.
            assertEquals("Expiry Amount", msftDividends.getColumnName(2) + " " + msftDividends.getColumnName(3));
            // its bars by days from today on the chart's Days axis: tomorrow and 91 days on
            assertEquals(1, msftDividends.getSeriesData().getXValue(0, 0), 1);
            assertEquals(91, msftDividends.getSeriesData().getXValue(0, 1) - msftDividends.getSeriesData().getXValue(0, 0));
            // an amount typed in the table goes to the schedule and its bar (the March one: the first expiry's Fv Dvd stays)
            ModelTable<?, ?> table = find(msftPane, ModelTable.class);
            // The edit runs on the event thread: row 1, column 3 gets 0.95 and stopCellEditing
            // commits it, so the second bar's y must read 0.95.
            SwingUtilities.invokeAndWait(() -> {
                table.editCellAt(1, 3);
                ((JTextField) table.getEditorComponent()).setText("0.95");
                table.getCellEditor().stopCellEditing();
            });
            assertEquals(0.95, msftDividends.getSeriesData().getYValue(0, 1));
            HierarchyRoot root = (HierarchyRoot) tree.getTreeModel().getRoot();
            assertEquals("AAPL", root.getCategories().get(0).toString(), "the window's underlying comes first");
            assertTrue(root.getCategories().size() > 1, "beside the session's other underlyings");

            // the stand-in prices every option at one volatility: the later expiries give it back near the money
            List<PlotDataset> plotted = curves.getModels();
            assertEquals(plotted.get(1).getY(0, 5).doubleValue(), plotted.get(2).getY(0, 5).doubleValue(), 0.01);
            // find searches depth-first, and the first ModelTable it reaches in the frame must
            // hold a CurvePointsModel for this cast to succeed.
            CurvePointsModel points = (CurvePointsModel) find(frame, ModelTable.class).getModel();
            // The middle row comes from integer division, for example row 5 of 11 rows. Column 3
            // is then read as the volatility and column 4 as the price.
            int atm = points.getRowCount() / 2;
            double vol = (Double) points.getValueAt(atm, 3);
            double price = (Double) points.getValueAt(atm, 4);
            // Adding 10 to the volatility must raise the price, and the read-back later expects
            // (vol + 10) / 100; for example, 30 becomes 40 here and 0.40 in the stored series.
            SwingUtilities.invokeAndWait(() -> points.setValueAt(vol + 10, atm, 3));
            assertTrue((Double) points.getValueAt(atm, 4) > price, "a higher volatility prices the call higher");
            PlotDataset edited = points.getSeries();
            assertTrue(edited.isActive());
            // The edited dataset must be active before the visible Apply_Changes button is clicked
            // and inactive after.
            SwingUtilities.invokeAndWait(() -> button(frame, ModelContext.translate("Apply_Changes")).doClick());
            assertTrue(!edited.isActive());

            // MSFT's schedule as the session has it: the first dividend (0.91, ex the day before the first expiry) in Fv Dvd
            HierarchyRoot loaded = (HierarchyRoot) tree.getTreeModel().getRoot();
            HierarchyCategory msft = loaded.getCategories().stream().filter(c -> c.toString().equals("MSFT")).findFirst().get();
            // Selects the path root, then MSFT, then its first item, which must show a label
            // reading 0.91 in OptionInfoPanel.
            SwingUtilities.invokeAndWait(() -> tree.getTree().setSelectionPath(new TreePath(new Object[] {loaded, msft, msft.getItems().get(0)})));
            assertTrue(find(find(frame, OptionInfoPanel.class), JLabel.class, l -> "0.91".equals(l.getText())) != null);
            // a dividend typed for it in the Dividends tab (reloaded since the last edit) reaches the Model tab at once
            ModelTable<?, ?> reloaded = find(dividends.getItems().stream().filter(p -> p.getSeriesModel().getKey().equals(new ContractID(272093))).findFirst().get(), ModelTable.class);
            SwingUtilities.invokeAndWait(() -> {
                reloaded.editCellAt(0, 3);
                ((JTextField) reloaded.getEditorComponent()).setText("0.5");
                reloaded.getCellEditor().stopCellEditing();
            });
            assertTrue(find(find(frame, OptionInfoPanel.class), JLabel.class, l -> "0.5".equals(l.getText())) != null);
            // Disposing the window makes the next open build a new navigator, which must read the
            // curves back.
            SwingUtilities.invokeAndWait(frame::dispose);

            // a new window reads the curves back: the first one, the edited one and its own; an unedited curve is not stored again
            TraderFrame again = open(session, main);
            VolatilityCurvePanel reread = find(again, VolatilityCurvePanel.class);
            await(() -> reread.getModels().size() == 3);
            PlotDataset back = reread.getModels().stream().filter(d -> d.getInfo().getTitle().equals(edited.getInfo().getTitle())).findFirst().get();
            // Only the edited curve's dataset must reach three series, while the others keep one.
            await(() -> back.getSeriesCount() == 3);
            assertTrue(reread.getModels().stream().filter(d -> d != back).allMatch(d -> d.getSeriesCount() == 1));
            // Series 1 holds the stored edit as a fraction, and series 2 must differ from it at
            // the same row.
            assertEquals((vol + 10) / 100, back.getY(1, atm).doubleValue(), 1e-9);
            assertNotEquals(back.getY(1, atm), back.getY(2, atm));
            // in relative mode each curve is drawn against its own volatility at the underlying's price, not the current curve's
            SwingUtilities.invokeAndWait(() -> back.setPlotMode(PlotModeModel.PlotMode.RELATIVE));
            // relative is read before editPoint sets 0.99 on the same row, and series 0 must keep
            // that value.
            double relative = back.getY(0, atm).doubleValue();
            SwingUtilities.invokeAndWait(() -> ((VolCurveDataset) back).editPoint(atm, 0.99));
            assertEquals(relative, back.getY(0, atm).doubleValue(), 1e-9);
            SwingUtilities.invokeAndWait(again::dispose);
        } finally {
            // Runs even when an assertion fails, so the main frame is closed and the server is
            // stopped.
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    @Test
    void twoNavigatorsRestoredAtLoginStoreANewCurveOnce(@TempDir File settings) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        Files.copy(new File("settings/jts.ini").toPath(), new File(settings, "jts.ini").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Two Model Navigator windows, with ids 1 and 2, each set to restore and showing AAPL, are
        // saved to windows.xml before login.
        WindowsSettings layout = new WindowsSettings();
        for (String id : List.of("1", "2")) {
            ModelNavContent content = new ModelNavContent();
            content.setSymbol("AAPL");
            WindowConfiguration window = layout.getOrCreateWindow("Model Navigator", id);
            window.setRestoreWindow(true);
            window.addContent(content);
        }
        layout.save(new File(settings, "windows.xml"));
        // Unlike the first test, this login is given no data folder.
        TradingServer server = MainWindowToolsTest.login(settings);
        try {
            ClientSession session = ClientSession.getInstance();
            // The restored navigators are the displayable windows that hold a
            // VolatilityCurvePanel; there must be exactly two, and each must reach three
            // single-series datasets.
            List<TraderFrame> restored = session.getContentManager().getOpenWindows().stream()
                    .filter(w -> w.isDisplayable() && find(w, VolatilityCurvePanel.class) != null).toList();
            assertEquals(2, restored.size());
            for (TraderFrame frame : restored) {
                VolatilityCurvePanel curves = find(frame, VolatilityCurvePanel.class);
                await(() -> curves.getModels().size() == 3 && curves.getModels().stream().allMatch(d -> d.getSeriesCount() == 1));
            }
            // both computed each expiry's first curve; a third window reads it back from the database once
            VolatilityCurvePanel reread = find(open(session, ClientSession.getMainWindow()), VolatilityCurvePanel.class);
            await(() -> reread.getModels().size() == 3 && reread.getModels().stream().allMatch(d -> d.getSeriesCount() >= 1));
            assertTrue(reread.getModels().stream().allMatch(d -> d.getSeriesCount() == 1));
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    private static TraderFrame open(ClientSession session, MainWindow main) throws Exception {
        // The list is read before the click and checked after it, so it must be the live list of
        // open windows. The new window is expected at index before, with the translated title.
        List<TraderFrame> windows = session.getContentManager().getOpenWindows();
        int before = windows.size();
        MainWindowToolsTest.click(main, "Model_Navigator");
        assertEquals(before + 1, windows.size());
        assertEquals(Language.get("Model_Navigator"), windows.get(before).getTitle());
        return windows.get(before);
    }

    /**
     * Matches only a visible button whose text equals text, and returns null when there is none.
     */
    private static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, b -> text.equals(b.getText()) && b.isVisible());
    }

    private static <T extends Component> T find(Container c, Class<T> type) {
        return find(c, type, t -> true);
    }

    /**
     * A depth-first search in which each child is tested before its own children are searched. The
     * first match wins, c itself is never tested, and null means nothing matched.
     */
    private static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
