/*
 * Swing utilities for the jolt components: a depth-first search of a component tree by type, which
 * findCombo builds on; sizing helpers that merge dimensions and set the preferred, minimum,
 * maximum or actual size; a panel that centres one component; and a table header that stays on the
 * basic header UI, optionally in dark colours.
 */
package com.ib.jolt.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;

/** Swing helpers of the jolt components. */
public final class JoltGuiTools {
    private static final Color DARK_BACKGROUND = new Color(0x2B2B2B);
    private static final Color DARK_FOREGROUND = new Color(0xDDDDDD);

    /**
     * Chooses which size setter apply calls; Size, which falls to the default branch, sets the
     * actual size.
     */
    public enum SizeType {
        PrefSize, MinSize, MaxSize, Size;

        void apply(Component c, Dimension d) {
            switch (this) {
                case PrefSize: c.setPreferredSize(d); break;
                case MinSize: c.setMinimumSize(d); break;
                case MaxSize: c.setMaximumSize(d); break;
                default: c.setSize(d); break;
            }
        }
    }

    private JoltGuiTools() {
    }

    /** The components of the type inside the container, depth first, the container included. */
    public static <T> List<T> findAllComponentsByType(Component root, Class<T> type) {
        List<T> result = new ArrayList<T>();
        collect(root, type, result);
        return result;
    }

    /**
     * Pre-order: a match is added before its children are searched, so a container comes ahead of
     * the components it holds, and a component that isn't a container ends the recursion.
     */
    private static <T> void collect(Component c, Class<T> type, List<T> result) {
        if (type.isInstance(c)) {
            result.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, result);
            }
        }
    }

    /** The component itself when it is a combo, else the first combo inside it, or null. */
    public static JComboBox<?> findCombo(Component c) {
        // Only the raw JComboBox class literal exists, hence the raw list; the first match in
        // depth-first order wins.
        List<JComboBox> combos = findAllComponentsByType(c, JComboBox.class);
        return combos.isEmpty() ? null : combos.get(0);
    }

    /** The widest width and the tallest height of the dimensions. */
    public static Dimension getMaxValuesDimension(Dimension... dims) {
        // Starting from 0x0 means no arguments give 0x0 and negative sizes never come through;
        // 30x10 and 20x40 give 30x40.
        Dimension result = new Dimension(0, 0);
        for (Dimension d : dims) {
            result.width = Math.max(result.width, d.width);
            result.height = Math.max(result.height, d.height);
        }
        return result;
    }

    /** Sets the listed sizes of the component and returns the size. */
    public static Dimension updateComponentSizes(Component c, Dimension size, SizeType... types) {
        for (SizeType t : types) {
            // Each setter gets its own copy, so the component never shares the caller's mutable
            // Dimension, which is returned as it was passed.
            t.apply(c, new Dimension(size));
        }
        return size;
    }

    public static String shortDimensionString(Dimension d) {
        return d == null ? "null" : d.width + "x" + d.height;
    }

    /** A panel that centres the component and is at least minSize high. */
    public static JPanel wrapOnCenter(JComponent c, int minSize) {
        // A GridBagLayout holding one component with default constraints keeps it in the middle at
        // its preferred size.
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.add(c);
        panel.setMinimumSize(new Dimension(0, minSize));
        Dimension pref = panel.getPreferredSize();
        // The preferred height is raised to minSize but never lowered; the width stays what the
        // layout asks for.
        panel.setPreferredSize(new Dimension(pref.width, Math.max(pref.height, minSize)));
        return panel;
    }

    /** A header for the table that keeps the basic header UI when the look and feel changes. */
    public static JTableHeader createIgnoreUITableHeader(JTable table, boolean darkSkin) {
        JTableHeader header = new JTableHeader(table.getColumnModel()) {
            @Override
            public void updateUI() {
                // The JTableHeader constructor already calls updateUI, so the basic UI is in place
                // from the start, and every later look-and-feel update sets it again.
                setUI(new BasicTableHeaderUI());
            }
        };
        header.setTable(table);
        if (darkSkin) {
            header.setBackground(DARK_BACKGROUND);
            header.setForeground(DARK_FOREGROUND);
        }
        return header;
    }
}
