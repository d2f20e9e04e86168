/*
 * Marks a label as an order-form link; it adds nothing to JLabel beyond its type.
 */
package feature.details.order.ui;

import javax.swing.JLabel;

/**
 * A label that is a link of an order form and keeps its focus handling when unstyled.
 */
public class LinkLabel extends JLabel {

    public LinkLabel(String text) {
        super(text);
    }
}
