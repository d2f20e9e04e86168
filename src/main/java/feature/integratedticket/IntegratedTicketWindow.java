/*
 * A plain Swing frame whose only setup is the title "Order Ticket".
 */
package feature.integratedticket;

import javax.swing.JFrame;

/**
 * The window of the integrated order ticket.
 */
public class IntegratedTicketWindow extends JFrame {

    public IntegratedTicketWindow() {
        super("Order Ticket");
    }
}
