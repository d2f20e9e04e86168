package feature.description;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.Contract;
import jclient.MarketData;
import trader.tab.CustomerPortfolioAccount;

class DescriptionWindowContentTest {

    @Test
    void windowShowsTheDescriptionOfTheContractItTakes() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the window needs a display");
        DescriptionWindowContent content = new DescriptionWindowContent();
        CustomerPortfolioAccount[] frame = new CustomerPortfolioAccount[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new CustomerPortfolioAccount("Description");
            content.addComponents(0, frame[0]);
            content.getPanel().acceptItem(new BaseRow(new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC"))));
        });
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        String shown = text(frame[0].getContentPane());
        SwingUtilities.invokeAndWait(frame[0]::dispose);
        assertTrue(shown.contains("AAPL") && shown.contains("APPLE INC"), shown);
    }

    private static String text(Container container) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Component c : container.getComponents()) {
            if (c instanceof JTextPane) {
                JTextPane pane = (JTextPane) c;
                text.append(pane.getDocument().getText(0, pane.getDocument().getLength()));
            } else if (c instanceof Container) {
                text.append(text((Container) c));
            }
        }
        return text.toString();
    }
}
