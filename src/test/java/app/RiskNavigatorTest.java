package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

/** New Window > Risk Navigator opens the engine's window, whose menu asks the risk stand-in through the program's adapter. */
class RiskNavigatorTest {

    @Test
    void engineWindowsMenuGetsVarMarginModesAndNavOfTheAccountFromTheRiskServerAndShowsItsDividendSchedules() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        MainWindowToolsTest.startRiskServer();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            MainWindow main = ClientSession.getMainWindow();
            MainWindowToolsTest.click(main, "Risk_Navigator");
            Frame frame = null;
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && f.getTitle().startsWith("Risk Navigator - DU100001")) {
                    frame = f;
                }
            }
            Container root = frame;
            JTextArea log = find(root, JTextArea.class, null);
            SwingUtilities.invokeAndWait(() -> {
                find(root, JMenuItem.class, "Value at Risk").doClick();
                find(root, JMenuItem.class, "Margin Modes").doClick();
            });
            MainWindowToolsTest.await(() -> log.getText().contains("VaR 60%") && log.getText().contains("Margin modes"));
            // AAPL 100 and IBM -50 at the stand-in's prices, moved 10% (the worst of its five scenarios) and 5%
            assertTrue(log.getText().contains("VaR 99%: 1,204.00, expected shortfall 1,204.00"), log.getText());
            assertTrue(log.getText().contains("VaR 60%: 602.00, expected shortfall 903.00"), log.getText());
            assertTrue(log.getText().contains("Margin modes: [Default(mode:default), Portfolio Margin(mode:1), Reg T(mode:2), Stressed Portfolio(mode:3)]"),
                    log.getText());
            // Windows > Dividend Schedule: the schedules of the account's AAPL and IBM from the stand-in's dividends.txt
            SwingUtilities.invokeAndWait(() -> find(root, JMenuItem.class, "Dividend Schedule").doClick());
            com.ib.nia.omed.view.seriesnav.DvdContentPane dividends = null;
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && f.getTitle().equals("Dividend Schedule")) {
                    dividends = find(f, com.ib.nia.omed.view.seriesnav.DvdContentPane.class, null);
                }
            }
            com.ib.nia.omed.view.seriesnav.DvdContentPane pane = dividends;
            MainWindowToolsTest.await(() -> pane.getItems().size() == 2);
            java.util.Map<Object, javax.swing.table.TableModel> schedules = new java.util.HashMap<>();
            pane.getItems().forEach(item -> schedules.put(item.getSeriesModel().getKey(), item.getSeriesModel()));
            assertEquals(5, schedules.get(new com.ib.jolt.ref.contract.ContractID(265598)).getRowCount());
            javax.swing.table.TableModel ibm = schedules.get(new com.ib.jolt.ref.contract.ContractID(8314));
            assertEquals("20270209 1.68", ibm.getValueAt(0, 2) + " " + ibm.getValueAt(0, 3));
            SwingUtilities.getWindowAncestor(pane).dispose();
            frame.dispose();
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
            System.clearProperty(IaAdapter.SERVER_PROPERTY);
        }
    }

    static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((JMenuItem) c).getText()))) {
                return type.cast(c);
            }
            T found = c instanceof Container ? find((Container) c, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
