/*
 * Static layout and lookup helpers for Swing views: spacing constants, row and flow panel
 * builders, width fixing, client-property lookups and tree-wide invalidation. The font helpers
 * read two client-property keys that mark a component as no font target or attach a Runnable
 * adjuster to it. The protected constructor allows subclasses but gives the class no instances of
 * its own.
 */
package trader.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class UiBase
{
    public static final Dimension GAP = new Dimension(5, 5);
    public static final Dimension EDGE_GAP = new Dimension(10, 10);
    public static final Insets BUTTON_MARGIN = new Insets(2, 8, 2, 8);
    public static final String NOT_FONT_TARGET_KEY = "notFontTarget";
    public static final String FONT_ADJUSTER_KEY = "fontAdjuster";

    protected UiBase()
    {
    }

    public static boolean isUsable(Component component)
    {
        // Component.getFont falls back to the parent's font, so null means neither the component
        // nor any ancestor has one.
        return component != null && component.getFont() != null;
    }

    public static boolean usesScaledFont(Component component)
    {
        if (!isUsable(component)) {
            return false;
        }
        Font base = UIManager.getFont("Label.font");
        // True when the component's font size differs from the Label.font size, for example 14
        // against 12; false when either font is missing.
        return base != null && component.getFont().getSize() != base.getSize();
    }

    public static Color getBaseBackground()
    {
        return UIManager.getColor("Panel.background");
    }

    public static void setWidthOf(Component component, int width)
    {
        // Only the width is fixed; each height is read from the current size, so it stays as it
        // was.
        component.setPreferredSize(new Dimension(width, component.getPreferredSize().height));
        component.setMinimumSize(new Dimension(width, component.getMinimumSize().height));
        component.setMaximumSize(new Dimension(width, component.getMaximumSize().height));
    }

    public static Component getHorizontalFillerRow()
    {
        return Box.createHorizontalGlue();
    }

    public static JPanel createRow(int axis)
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, axis));
        return panel;
    }

    public static JPanel createFlowPanel(Component component, int paddingX, int paddingY, int alignment)
    {
        JPanel panel = new JPanel(new FlowLayout(alignment, paddingX, paddingY));
        panel.add(component);
        return panel;
    }

    public static Object getComponentProperty(JComponent component, String key)
    {
        return component.getClientProperty(key);
    }

    /** The client property of the component, or with searchParents of its nearest ancestor that has it. */
    public static Object findComponentProperty(Container container, String key, boolean searchParents)
    {
        // With searchParents false the loop ends after the container itself; with true it climbs
        // through getParent, passing over non-Swing containers, until a JComponent has a non-null
        // value.
        for (Container c = container; c != null; c = searchParents ? c.getParent() : null) {
            if (c instanceof JComponent && ((JComponent) c).getClientProperty(key) != null) {
                return ((JComponent) c).getClientProperty(key);
            }
        }
        return null;
    }

    public static boolean isNotFontTarget(Component component)
    {
        // Cell renderer panes are never font targets, whatever their properties.
        return component instanceof CellRendererPane
                || (component instanceof JComponent && Boolean.TRUE.equals(((JComponent) component).getClientProperty(NOT_FONT_TARGET_KEY)));
    }

    public static Runnable getFontAdjuster(Container container)
    {
        Object adjuster = container instanceof JComponent ? ((JComponent) container).getClientProperty(FONT_ADJUSTER_KEY) : null;
        // A value that is not a Runnable counts as no adjuster.
        return adjuster instanceof Runnable ? (Runnable) adjuster : null;
    }

    public static void invalidateTree(Container container)
    {
        // Marks the whole subtree invalid, depth first; nothing is laid out until validate or
        // revalidate runs afterwards.
        container.invalidate();
        for (Component child : container.getComponents()) {
            if (child instanceof Container) {
                invalidateTree((Container) child);
            } else {
                child.invalidate();
            }
        }
    }
}
