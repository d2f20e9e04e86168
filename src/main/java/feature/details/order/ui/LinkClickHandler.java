/*
 * A mouse adapter that forwards clicks to an ActionListener as ACTION_PERFORMED events whose
 * source is the link and whose command is the link's text at click time.
 */
package feature.details.order.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Runs a link's action when the link is clicked while it is enabled.
 */
class LinkClickHandler extends MouseAdapter {
    final OrderFormFactory factory;
    final ActionListener listener;
    final JLabel link;

    LinkClickHandler(OrderFormFactory factory, ActionListener listener, JLabel link) {
        this.factory = factory;
        this.listener = listener;
        this.link = link;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Clicks on a disabled link are dropped, and so are all clicks when no listener was given,
        // so a null listener never causes an exception.
        if (link.isEnabled() && listener != null) {
            listener.actionPerformed(new ActionEvent(link, ActionEvent.ACTION_PERFORMED, link.getText()));
        }
    }
}
