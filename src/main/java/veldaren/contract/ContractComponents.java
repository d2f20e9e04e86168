/*
 * Wraps a component in a transparent BorderLayout panel with an empty border of 1 pixel at top and
 * bottom and 2 pixels at the sides; the component fills the center.
 */
package veldaren.contract;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Puts a contract's component, such as its quote zone, into a window's status area: it fills the
 * area's width with a small inset.
 */
public final class ContractComponents {
    private ContractComponents() {
    }

    public static JComponent wrap(JComponent component) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
        panel.add(component, BorderLayout.CENTER);
        return panel;
    }
}
