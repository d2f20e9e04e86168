/*
 * A panel that is not opaque, so the form's background shows through it.
 */
package feature.details.order.ui;

import javax.swing.JPanel;

/**
 * A transparent panel of an order form in the form's background.
 */
class StyledPanel extends JPanel {

    StyledPanel(OrderFormFactory factory) {
        setOpaque(false);
    }
}
