/*
 * A mouse adapter that turns each click into an ActionEvent with the label as source and the
 * label's text as command, and hands it to the stored listener.
 */
package feature.details.order.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Runs an action when its label is clicked.
 */
class LinkActionHandler extends MouseAdapter {
    final OrderFormFactory factory;
    final JLabel label;
    final ActionListener listener;

    LinkActionHandler(OrderFormFactory factory, JLabel label, ActionListener listener) {
        this.factory = factory;
        this.label = label;
        this.listener = listener;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // No enabled check is made here, and the label's text is read at click time, so a changed
        // text is what the listener sees.
        listener.actionPerformed(new ActionEvent(label, ActionEvent.ACTION_PERFORMED, label.getText()));
    }
}
