/*
 * A mouse listener for a table header that opens the table's custom menu at the click point. It
 * does so only when the event is the platform's popup trigger, is not yet consumed, and the table
 * allows header column configuration.
 */
package jclient.popup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jclient.CustomTable;

/** Shows the table menu of a table on a right click of its header. */
public class PopupAdapter extends MouseAdapter {
    private final CustomTable m_table;

    public PopupAdapter(CustomTable table) {
        m_table = table;
    }

    public CustomTable table() {
        return m_table;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    /**
     * Both press and release come here because platforms differ on which of them is the trigger;
     * consuming the event marks it as handled, and the isConsumed check skips events that another
     * listener already handled.
     */
    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger() && !e.isConsumed() && m_table.supportHeaderColumnConfig()) {
            m_table.customMenu().show(e.getComponent(), e.getX(), e.getY());
            e.consume();
        }
    }
}
