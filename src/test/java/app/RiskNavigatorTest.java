package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

/** New Window > Risk Navigator opens the engine's window, whose menu asks the risk stand-in through the program's adapter. */
class RiskNavigatorTest {

    private TradingServer m_server;

    /** Logs in against the trading stand-in with the risk stand-in running. */
    @BeforeEach
    void login() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        MainWindowToolsTest.startRiskServer();
        m_server = MainWindowToolsTest.login(new File("settings"));
    }

    @AfterEach
    void logout() throws Exception {
        if (m_server != null) {
            ClientSession.getMainFrame().dispose();
            m_server.stop();
            System.clearProperty(IaAdapter.SERVER_PROPERTY);
        }
    }

    @Test
    void engineWindowsMenuGetsVarMarginModesAndNavOfTheAccountFromTheRiskServerAndShowsItsDividendSchedules() throws Exception {
        // the trader's portfolio of the session's second account holds that account's MSFT, not the first's
        MainWindowToolsTest.await(() -> ClientSession.getInstance().getPositionMessages().size() >= 3);
        assertTrue(new IaTrader(ClientSession.getInstance()).positionWithNonZeroSize(new IaPortfolio("DU100002", true, true),
                com.ib.jolt.ref.contract.ContractID.create(272093), null));
        Frame frame = riskNavigator();
        Container root = frame;
        JTextArea log = find(root, JTextArea.class, null);
        SwingUtilities.invokeAndWait(() -> {
            find(root, JMenuItem.class, "Value at Risk").doClick();
            find(root, JMenuItem.class, "Margin Modes").doClick();
        });
        MainWindowToolsTest.await(() -> log.getText().contains("VaR 60%") && log.getText().contains("Margin modes"));
        // AAPL 100 and IBM -50 at the stand-in's prices, moved 10% (the worst of its five scenarios) and 5%, lose 1,044.25 and
        // 522.13; the 5 AAPL calls (valued to an expiry that moves with the date) lose more; the shortfall is the mean of the two
        java.util.regex.Matcher var = java.util.regex.Pattern.compile(
                "(?s)VaR 99%: ([\\d,.]+), expected shortfall \\1\n.*?VaR 60%: ([\\d,.]+), expected shortfall ([\\d,.]+)").matcher(log.getText());
        assertTrue(var.find(), log.getText());
        double worst = Double.parseDouble(var.group(1).replace(",", ""));
        double second = Double.parseDouble(var.group(2).replace(",", ""));
        assertTrue(worst > 1044.25 && second > 522.125, log.getText());
        assertEquals((worst + second) / 2, Double.parseDouble(var.group(3).replace(",", "")), 0.02);
        assertTrue(log.getText().contains("Margin modes: [Default(mode:default), Portfolio Margin(mode:1), Reg T(mode:2), Stressed Portfolio(mode:3)]"),
                log.getText());
        // Windows > Dividend Schedule: the schedules of the account's AAPL and IBM from the stand-in's dividends.txt
        SwingUtilities.invokeAndWait(() -> find(root, JMenuItem.class, "Dividend Schedule").doClick());
        com.ib.nia.omed.view.seriesnav.DvdContentPane pane = find(frame("Dividend Schedule"), com.ib.nia.omed.view.seriesnav.DvdContentPane.class, null);
        MainWindowToolsTest.await(() -> pane.getItems().size() == 2);
        java.util.Map<Object, javax.swing.table.TableModel> schedules = new java.util.HashMap<>();
        pane.getItems().forEach(item -> schedules.put(item.getSeriesModel().getKey(), item.getSeriesModel()));
        assertEquals(5, schedules.get(new com.ib.jolt.ref.contract.ContractID(265598)).getRowCount());
        javax.swing.table.TableModel ibm = schedules.get(new com.ib.jolt.ref.contract.ContractID(8314));
        assertEquals("20270209 1.68", ibm.getValueAt(0, 2) + " " + ibm.getValueAt(0, 3));
        SwingUtilities.getWindowAncestor(pane).dispose();
        frame.dispose();
    }

    /**
     * Risk > Option Scenario Analysis of AAPL: the price set that the program's scan computed around AAPL's last 190, 30% either way;
     * of DU100001's AAPL call (900000010): the risk stand-in's set over AAPL, 10% either way, worth at least its intrinsic value.
     */
    @Test
    void optionScenarioAnalysisShowsThePriceSetsTheProgramComputedForTheContract() throws Exception {
        Frame frame = riskNavigator();
        JTextArea log = find(frame, JTextArea.class, null);
        SwingUtilities.invokeAndWait(() -> {
            find(frame, JTextField.class, null).setText("265598");
            find(frame, JMenuItem.class, "Option Scenario Analysis").doClick();
        });
        MainWindowToolsTest.await(() -> log.getText().contains("Price set"));
        assertTrue(log.getText().contains("Price set of 265598 over 265598: at 247.00: 247.00, at 190.00: 190.00, at 133.00: 133.00"), log.getText());
        SwingUtilities.invokeAndWait(() -> {
            find(frame, JTextField.class, null).setText("900000010");
            find(frame, JMenuItem.class, "Option Scenario Analysis").doClick();
        });
        MainWindowToolsTest.await(() -> log.getText().contains("Price set of 900000010"));
        String call = log.getText().substring(log.getText().indexOf("Price set of 900000010 over 265598: at 209.00: "));
        assertTrue(Double.parseDouble(call.substring(47, call.indexOf(','))) >= 19, call);
        frame.dispose();
    }

    /** Windows > Custom Beta Scenario: AAPL's daily beta on IBM from the server's bars of both; a benchmark without bars is told. */
    @Test
    void customBetaScenarioTakesTheBetaFromTheContractsDailyBars() throws Exception {
        Frame frame = riskNavigator();
        SwingUtilities.invokeAndWait(() -> find(frame, JMenuItem.class, "Custom Beta Scenario").doClick());
        Frame editor = frame("Custom Beta Scenario");
        Container grid = find(editor, JTextField.class, null).getParent();
        JButton ask = (JButton) grid.getComponent(grid.getComponentCount() - 2);
        JLabel beta = (JLabel) grid.getComponent(grid.getComponentCount() - 1);
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) grid.getComponent(1)).setText("265598");
            ((JTextField) grid.getComponent(3)).setText("8314");
            ask.doClick();
        });
        // AAPL's and IBM's closes of 7-10 Dec: the slope of AAPL's three returns on IBM's
        MainWindowToolsTest.await(() -> beta.getText().equals("1.36"));
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) grid.getComponent(3)).setText("4215200");
            ask.doClick();
        });
        MainWindowToolsTest.await(() -> beta.getText().equals("TECH: No price history"));
        editor.dispose();
        frame.dispose();
    }

    /** New Window > Risk Navigator: the engine's window over DU100001. */
    private static Frame riskNavigator() throws Exception {
        MainWindowToolsTest.click(ClientSession.getMainWindow(), "Risk_Navigator");
        return frame("Risk Navigator - DU100001");
    }

    private static Frame frame(String title) {
        Frame frame = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getTitle().startsWith(title)) {
                frame = f;
            }
        }
        return frame;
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
