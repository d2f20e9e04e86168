package feature.mutualfundcomparison;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import feature.description.DescriptionPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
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

import org.junit.jupiter.api.Test;

import belvalio.MutualFundDlg;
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
            JTabbedPane tabs = find(windows.get(before).getContentPane(), JTabbedPane.class);
            MutualFundComparisonPanel panel = assertInstanceOf(MutualFundComparisonPanel.class, tabs.getComponentAt(0));
            DescriptionPane link = find(panel, DescriptionPane.class);
            SwingUtilities.invokeAndWait(() -> link.fireHyperlinkUpdate(new HyperlinkEvent(link, HyperlinkEvent.EventType.ACTIVATED, null, "")));
            MutualFundDlg dialog = MutualFundComparisonPanel.getDialog(panel);
            assertNotNull(dialog);
            JComboBox<?> families = find(dialog.getContentPane(), JComboBox.class);
            SwingUtilities.invokeAndWait(() -> families.setSelectedItem("Northfield"));
            JList<?> funds = find(dialog.getContentPane(), JList.class);
            MainWindowToolsTest.await(() -> funds.getModel().getSize() == 2);
            SwingUtilities.invokeAndWait(() -> {
                funds.setSelectedIndex(0);
                dialog.setVisible(false);
                link.fireHyperlinkUpdate(new HyperlinkEvent(link, HyperlinkEvent.EventType.ACTIVATED, null, ""));
            });
            assertSame(dialog, MutualFundComparisonPanel.getDialog(panel));
            MainWindowToolsTest.await(() -> MutualFundComparisonPanel.getModelOf(panel).getSelectedOrder().getConid() == 51420001);
            assertEquals("NFGRX", MutualFundComparisonPanel.getModelOf(panel).getSymbol(), "the dialog's pick is the fund");

            JTextField symbol = find(find(panel, ContractLookupField.class), JTextField.class);
            SwingUtilities.invokeAndWait(() -> {
                symbol.setText("tech");
                symbol.postActionEvent();
            });
            MainWindowToolsTest.await(() -> MutualFundComparisonPanel.getModelOf(panel).getSelectedOrder().getConid() == 4215200);
            SwingUtilities.invokeAndWait(() -> {
                dialog.dispose();
                windows.get(before).dispose();
            });
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            T found = c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
