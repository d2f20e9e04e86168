/*
 * Opens order tickets on the event thread and checks that transmit returns null, placing nothing,
 * when the quantity or limit text can't be used. The second test logs in through
 * MainWindowToolsTest.login and waits until the EUR and IBM contracts resolve. It then checks that
 * the IBM ticket shows and checks its limit price by that contract's price format rule. Both tests
 * show real windows and are skipped when the environment is headless.
 */
package trader.order.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import jclient.Contract;
import jclient.MarketData;
import jclient.OrderCreator;
import jclient.MainWindowToolsTest;
import jfix.FixTags;

class OrderEntryDialogTest {

    @Test
    void aQuantityThatIsNoNumberKeepsTheTicketOpenAndPlacesNothing() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        SwingUtilities.invokeAndWait(() -> {
            OrderCreator creator = new OrderCreator(0);
            // The quantity of 50 set here is the value the rejected edit must leave unchanged.
            creator.setQuantity(50);
            OrderEntryDialog ticket = new OrderEntryDialog(null,
                    new MarketData(new Contract(8314, "IBM", "STK", "NYSE", "USD", "IBM")), creator);
            ticket.setVisible(true);
            // the first text field of the ticket is its quantity
            javax.swing.JTextField quantity = MainWindowToolsTest.find(ticket.getContentPane(), javax.swing.JTextField.class);
            // "fifty" can't be parsed as a number, so the ticket has to reject it.
            quantity.setText("fifty");
            // A null result means no order was built.
            assertNull(ticket.transmit());
            assertTrue(ticket.isShowing());
            // The creator still holds 50, so rejected text is never written into it.
            assertEquals(50, creator.getQuantity());
            ticket.dispose();
        });
    }

    @Test
    void theTicketFormatsAndChecksItsLimitByTheMarketRuleOfTheContractMessage() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        tradingserver.TradingServer server = jclient.MainWindowToolsTest.login(new java.io.File("settings"));
        try {
            jclient.ClientSession session = jclient.ClientSession.getInstance();
            // An unresolved contract reads conid 0, so both contracts are awaited before they are
            // used.
            jclient.MainWindowToolsTest.await(() -> session.findContract("EUR").getConid() != 0 && session.findContract("IBM").getConid() != 0);
            // EUR's rule keeps five decimals: 1.08765 formats unchanged.
            assertEquals("1.08765", session.findContract("EUR").getPriceFormatRule().format(1.08765));
            SwingUtilities.invokeAndWait(() -> {
                OrderCreator creator = new OrderCreator(0);
                creator.setQuantity(50);
                creator.setOrderType("LMT");
                creator.setLimitPrice(171.1);
                OrderEntryDialog ticket = new OrderEntryDialog(null, session.findContract("IBM"), creator);
                // The price field is reached by position, component 9 of the content pane's second
                // child, so any change to the ticket's layout breaks this lookup.
                javax.swing.JTextField price = (javax.swing.JTextField) ((java.awt.Container) ticket.getContentPane().getComponent(1)).getComponent(9);
                // IBM's rule shows the creator's 171.1 with two decimals, as "171.10".
                assertEquals("171.10", price.getText());
                price.setText("171.123");
                // 171.123 carries a third decimal that the rule rejects, so transmit returns null.
                assertNull(ticket.transmit());
                // a limit order without a price stays on the ticket too
                price.setText("");
                assertNull(ticket.transmit());
                // a price a hair off a step goes out as the step's multiple
                price.setText("171.1200000001");
                // 171.1200000001 lies within a rounding hair of the 0.01 step and is sent as
                // 171.12 in the FIX price tag.
                assertEquals("171.12", ticket.transmit().toFix().getString(FixTags.PRICE));
            });
        } finally {
            jclient.ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
