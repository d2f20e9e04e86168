/*
 * Turns a click on a link inside a text into an action event whose source is the link and whose
 * command is the link text, so one listener can tell the links apart.
 */
package feature.details.order.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Runs the action of a link inside a text, with the link's text as the command.
 */
class TextLinkClickHandler extends MouseAdapter {
    final OrderFormFactory factory;
    final ActionListener listener;
    final JLabel link;
    final String linkText;

    TextLinkClickHandler(OrderFormFactory factory, ActionListener listener, JLabel link, String linkText) {
        this.factory = factory;
        this.listener = listener;
        this.link = link;
        this.linkText = linkText;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // With no listener the click is ignored.
        if (listener != null) {
            listener.actionPerformed(new ActionEvent(link, ActionEvent.ACTION_PERFORMED, linkText));
        }
    }
}
