/*
 * Copies the new value of a property change onto the link label it was made for, so a link inside
 * a text pane keeps the pane's font.
 */
package feature.details.order.ui;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

/**
 * Gives a link inside a text pane the pane's new font.
 */
class LinkFontHandler implements PropertyChangeListener {
    final OrderFormFactory factory;
    final JLabel link;

    LinkFontHandler(OrderFormFactory factory, JLabel link) {
        this.factory = factory;
        this.link = link;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The new value must be a Font, so this listener fits only font changes; any other value
        // throws ClassCastException.
        link.setFont((Font) evt.getNewValue());
    }
}
