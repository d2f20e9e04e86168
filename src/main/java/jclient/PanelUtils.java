/*
 * Holds static Swing helpers for the client's panels. They add menu items after a separator,
 * spread a background colour down a component tree, find where a label paints its icon and convert
 * points between components. None of them keeps state. Each works only on the components it is
 * given, so it belongs on the Swing event thread like any other change to components.
 */
package jclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public final class PanelUtils {
    private PanelUtils() {
    }

    /** Adds the items at the end of the menu, after a separator. */
    public static void addMenuItems(javax.swing.JPopupMenu menu, java.util.List<javax.swing.JMenuItem> items) {
        // A null or empty list adds nothing, not even the separator.
        if (items == null || items.isEmpty()) {
            return;
        }
        menu.addSeparator();
        for (javax.swing.JMenuItem item : items) {
            menu.add(item);
        }
    }

    /** Gives the component and the panels, scroll panes and viewports inside it this background. */
    public static void applyBackground(Component component, Color background) {
        if (component == null) {
            return;
        }
        component.setBackground(background);
        // The colour is set on every component reached. It passes down only through panels,
        // viewports, scroll panes and plain AWT containers, so the insides of other Swing
        // components, such as a table's renderer, keep their own colours.
        if (component instanceof JComponent && !(component instanceof JPanel) && !(component instanceof JViewport)
                && !(component instanceof JScrollPane)) {
            return;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                applyBackground(child, background);
            }
        }
    }

    /** Where a label paints its icon, in the label's coordinates. */
    public static java.awt.Rectangle getIconBounds(javax.swing.JLabel label) {
        // The area inside the label's border insets, which is where the icon and text are laid
        // out.
        java.awt.Rectangle view = javax.swing.SwingUtilities.calculateInnerArea(label, null);
        java.awt.Rectangle icon = new java.awt.Rectangle();
        // Lays out icon and text as the label does, using its alignments, text positions and gap,
        // and fills in the icon rectangle. The text rectangle is made only to satisfy the call and
        // is then dropped.
        javax.swing.SwingUtilities.layoutCompoundLabel(label, label.getFontMetrics(label.getFont()), label.getText(),
                label.getIcon(), label.getVerticalAlignment(), label.getHorizontalAlignment(),
                label.getVerticalTextPosition(), label.getHorizontalTextPosition(), view, icon, new java.awt.Rectangle(),
                label.getIconTextGap());
        // For a label with no icon the rectangle comes back empty.
        return icon;
    }

    public static java.awt.Point convertPoint(Component source, int x, int y, Component destination) {
        return javax.swing.SwingUtilities.convertPoint(source, x, y, destination);
    }
}
