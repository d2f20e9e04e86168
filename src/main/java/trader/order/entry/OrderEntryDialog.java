package trader.order.entry;

import java.awt.Frame;

import javax.swing.JDialog;

/** The dialog where an order is entered; its header tables are drawn without the table header style. */
public class OrderEntryDialog extends JDialog
{
    public OrderEntryDialog(Frame owner, String title)
    {
        super(owner, title);
    }
}
