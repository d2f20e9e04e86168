/*
 * Sizes the pane to fit its largest child and, on layout, shows only the tab pane's selected
 * component, stretched over the whole inner area.
 */
package veldaren;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JTabbedPane;

/**
 * The layout of a tabbed pane that shows no tabs: the selected tab's component fills the pane
 * inside its insets, and the other tabs' components are hidden.
 */
public class NullLayoutManager implements LayoutManager {

    public NullLayoutManager(Object unused) {
    }

    /**
     * Nothing is recorded here, since sizing and layout read the parent's components directly.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    /**
     * Takes the widest and tallest child separately, hidden ones included, then adds the insets:
     * children of 100x50 and 80x70 with 2-pixel insets all round give 104x74.
     */
    private static Dimension size(Container parent, boolean preferred) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (Component child : parent.getComponents()) {
            Dimension d = preferred ? child.getPreferredSize() : child.getMinimumSize();
            width = Math.max(width, d.width);
            height = Math.max(height, d.height);
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    public void layoutContainer(Container parent) {
        // A parent other than a JTabbedPane has no selected component here, so every child is
        // hidden.
        Component selected = parent instanceof JTabbedPane ? ((JTabbedPane) parent).getSelectedComponent() : null;
        Insets insets = parent.getInsets();
        for (Component child : parent.getComponents()) {
            child.setVisible(child == selected);
            if (child == selected) {
                child.setBounds(insets.left, insets.top, parent.getWidth() - insets.left - insets.right,
                                parent.getHeight() - insets.top - insets.bottom);
            }
        }
    }
}
