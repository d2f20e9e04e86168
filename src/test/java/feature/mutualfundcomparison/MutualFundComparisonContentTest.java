/*
 * Runs the mutual fund comparison window end to end against a logged-in stub server. The test
 * opens the window from the main window, opens the fund dialog through the panel's description
 * link, picks a fund family and fund, and checks that the fund, its figures and its chart load. It
 * then saves and reloads the window layout to see the restored window load the same fund, and
 * finally types symbols into the lookup field. Waits use the shared polling helper because data
 * arrives from the server asynchronously, and the main frame and server are always torn down in
 * finally.
 */
package feature.mutualfundcomparison;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import feature.description.DescriptionPane;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import org.jfree.chart.ChartPanel;
import org.junit.jupiter.api.Test;

import belvalio.MutualFundDlg;
import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class MutualFundComparisonContentTest {

    @Test
    void newWindowOpensTheComparisonWhoseLinkOpensOneDialogWhosePickedAndTypedFundsLoad() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            MainWindow main = ClientSession.getMainWindow();
            List<TraderFrame> windows = ClientSession.getInstance().getContentManager().getOpenWindows();
            int before = windows.size();
            MainWindowToolsTest.click(main, "Mutual_Fund_Comparison");
            // The new window is the list entry at the old size; the first tab of its tabbed pane
            // is the comparison panel.
            JTabbedPane tabs = MainWindowToolsTest.find(windows.get(before).getContentPane(), JTabbedPane.class);
            MutualFundComparisonPanel panel = assertInstanceOf(MutualFundComparisonPanel.class, tabs.getComponentAt(0));
            DescriptionPane link = MainWindowToolsTest.find(panel, DescriptionPane.class);
            // Fires an activated hyperlink event with an empty description, as a click on the link
            // would.
            SwingUtilities.invokeAndWait(() -> link.fireHyperlinkUpdate(new HyperlinkEvent(link, HyperlinkEvent.EventType.ACTIVATED, null, "")));
            MutualFundDlg dialog = MutualFundComparisonPanel.getDialog(panel);
            assertNotNull(dialog);
            JComboBox<?> families = MainWindowToolsTest.find(dialog.getContentPane(), JComboBox.class);
            SwingUtilities.invokeAndWait(() -> families.setSelectedItem("Northfield"));
            JList<?> funds = MainWindowToolsTest.find(dialog.getContentPane(), JList.class);
            // Choosing the family loads its funds from the server, and the test waits for both of
            // them.
            MainWindowToolsTest.await(() -> funds.getModel().getSize() == 2);
            SwingUtilities.invokeAndWait(() -> {
                funds.setSelectedIndex(0);
                dialog.setVisible(false);
                // Hiding the dialog and activating the link again reuses the same dialog, as the
                // assertSame below checks, and the fund picked in it reaches the panel.
                link.fireHyperlinkUpdate(new HyperlinkEvent(link, HyperlinkEvent.EventType.ACTIVATED, null, ""));
            });
            assertSame(dialog, MutualFundComparisonPanel.getDialog(panel));
            // Waits until the panel's selected order is the contract of the picked fund.
            MainWindowToolsTest.await(() -> MutualFundComparisonPanel.getModelOf(panel).getSelectedOrder().getConid() == 51420001);
            assertEquals("NFGRX", MutualFundComparisonPanel.getModelOf(panel).getSymbol(), "the dialog's pick is the fund");
            awaitChart(panel, "NFGRX");
            // its figures of contracts.txt: size, industry, front load and redemption charge; no deferred load
            assertEquals(List.of("1,520.5", "Large Growth", "up to 5.75", "-", "up to 1.00"), List.of(MutualFundComparisonPanel.getSizeLabel(panel).getText(),
                    MutualFundComparisonPanel.getIndustryLabel(panel).getText(), MutualFundComparisonPanel.getFrontLoadLabel(panel).getText(),
                    MutualFundComparisonPanel.getDeferredLoadLabel(panel).getText(), MutualFundComparisonPanel.getRedemptionLabel(panel).getText()));
            // Checks that the labels are actually showing in the window, not only filled in.
            assertTrue(MutualFundComparisonPanel.getSizeLabel(panel).isShowing() && MutualFundComparisonPanel.getFrontLoadLabel(panel).isShowing(), "shown in their rows");

            // the layout keeps the fund, and the restored window loads it and its chart
            File saved = File.createTempFile("windows", ".xml");
            // The temporary file is removed when the JVM exits.
            saved.deleteOnExit();
            ClientSession.getInstance().getWindowsSettings().save(saved);
            Window[] restored = new Window[1];
            for (WindowConfiguration config : WindowsSettings.load(saved).getVisibleWindows()) {
                // Only a visible window whose first content is a comparison content is reopened,
                // and the array carries it out of the lambda.
                if (config.getContents() != null && !config.getContents().isEmpty() && config.getContents().get(0) instanceof MutualFundComparisonContent) {
                    SwingUtilities.invokeAndWait(() -> restored[0] = ClientSession.getInstance().getContentManager().openWindow(config));
                }
            }
            awaitChart(MainWindowToolsTest.find((Container) restored[0], MutualFundComparisonPanel.class), "NFGRX");
            SwingUtilities.invokeAndWait(restored[0]::dispose);

            // an unknown symbol: no fund, and none of NFGRX's loads
            JTextField symbol = MainWindowToolsTest.find(MainWindowToolsTest.find(panel, ContractLookupField.class), JTextField.class);
            SwingUtilities.invokeAndWait(() -> {
                symbol.setText("ZZZQ");
                // postActionEvent fires the field's action listeners, as pressing Enter would.
                symbol.postActionEvent();
            });
            // An unknown symbol leaves the load labels at the dash placeholder instead of keeping
            // the previous fund's values.
            MainWindowToolsTest.await(() -> "-".equals(MutualFundComparisonPanel.getFrontLoadLabel(panel).getText())
                    && "-".equals(MutualFundComparisonPanel.getRedemptionLabel(panel).getText()));
            SwingUtilities.invokeAndWait(() -> {
                symbol.setText("tech");
                symbol.postActionEvent();
            });
            // Typing a lowercase name fragment instead of a symbol still selects a fund contract.
            MainWindowToolsTest.await(() -> MutualFundComparisonPanel.getModelOf(panel).getSelectedOrder().getConid() == 4215200);
            SwingUtilities.invokeAndWait(() -> {
                dialog.dispose();
                // The dialog outlives its hidden state, so it is disposed along with the
                // comparison window.
                windows.get(before).dispose();
            });
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    /** The window's chart shows the fund's closes that the server has sent (bars.txt has four). */
    private static void awaitChart(MutualFundComparisonPanel panel, String symbol) throws Exception {
        // Waits until the chart's title names the fund and its first series holds all four closes,
        // so a partly loaded chart does not pass.
        ChartPanel chart = (ChartPanel) MutualFundComparisonPanel.getPriceChart(panel);
        MainWindowToolsTest.await(() -> symbol.equals(chart.getChart().getTitle().getText()) && chart.getChart().getXYPlot().getDataset().getItemCount(0) == 4);
    }
}
