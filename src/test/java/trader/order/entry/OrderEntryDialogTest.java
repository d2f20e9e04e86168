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

class OrderEntryDialogTest {

    @Test
    void aQuantityThatIsNoNumberKeepsTheTicketOpenAndPlacesNothing() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        SwingUtilities.invokeAndWait(() -> {
            OrderCreator creator = new OrderCreator(0);
            creator.setQuantity(50);
            OrderEntryDialog ticket = new OrderEntryDialog(null,
                    new MarketData(new Contract(8314, "IBM", "STK", "NYSE", "USD", "IBM")), creator);
            ticket.setVisible(true);
            // the first text field of the ticket is its quantity
            javax.swing.JTextField quantity = find(ticket.getContentPane());
            quantity.setText("fifty");
            assertNull(ticket.transmit());
            assertTrue(ticket.isShowing());
            assertEquals(50, creator.getQuantity());
            ticket.dispose();
        });
    }

    private static javax.swing.JTextField find(java.awt.Container container) {
        for (java.awt.Component child : container.getComponents()) {
            javax.swing.JTextField found = child instanceof javax.swing.JTextField ? (javax.swing.JTextField) child
                    : child instanceof java.awt.Container ? find((java.awt.Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
