package feature.mutualfundcomparison;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import trader.tab.CustomerPortfolioAccount;

class MutualFundComparisonContentTest {

    @Test
    void contentBuildsTheComparisonPageInItsWindow() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the window needs a display");
        CustomerPortfolioAccount[] frame = new CustomerPortfolioAccount[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new CustomerPortfolioAccount("Mutual Fund Comparison");
            new MutualFundComparisonContent().addComponents(0, frame[0]);
        });
        JTabbedPane tabs = findTabs(frame[0].getContentPane());
        assertInstanceOf(MutualFundComparisonPanel.class, tabs.getComponentAt(0));
        SwingUtilities.invokeAndWait(frame[0]::dispose);
    }

    private static JTabbedPane findTabs(java.awt.Container container) {
        for (java.awt.Component c : container.getComponents()) {
            if (c instanceof JTabbedPane) {
                return (JTabbedPane) c;
            }
        }
        throw new AssertionError("no tabs");
    }
}
