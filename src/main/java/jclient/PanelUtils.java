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

    /** Gives the component and the panels, scroll panes and viewports inside it this background. */
    public static void applyBackground(Component component, Color background) {
        if (component == null) {
            return;
        }
        component.setBackground(background);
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
}
