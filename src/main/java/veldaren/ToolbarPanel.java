/*
 * A JPanel, using FlowLayout by default, that takes the toolbar background from the UIManager when
 * the look-and-feel defines one. It reshapes Box fillers as they are added. Once its buttons are
 * in, completeLayout gives them all the same width.
 */
package veldaren;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Panel in the toolbar background of the current theme.
 */
public class ToolbarPanel extends JPanel {
    public ToolbarPanel() {
        this(new FlowLayout());
    }

    public ToolbarPanel(LayoutManager layout) {
        super(layout);
        // Without a Toolbar.background entry, the panel keeps the look-and-feel's usual panel
        // background.
        if (UIManager.getColor("Toolbar.background") != null) {
            setBackground(UIManager.getColor("Toolbar.background"));
        }
    }

    /** A filler takes only the room that the other components leave: the panel does not size to it. */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (comp instanceof Box.Filler) {
            Box.Filler filler = (Box.Filler) comp;
            // The preferred size becomes the minimum while the maximum stays, so the filler asks
            // for no more than its minimum size.
            filler.changeShape(filler.getMinimumSize(), filler.getMinimumSize(), filler.getMaximumSize());
        }
        super.addImpl(comp, constraints, index);
    }

    /**
     * Called once the buttons are added: they all get the width of the widest, and the panel is
     * laid out again.
     */
    public void completeLayout() {
        int width = 0;
        for (Component c : getComponents()) {
            if (c instanceof AbstractButton) {
                // Clearing any earlier preferred size first means a repeated call measures the
                // natural widths, not the widths set last time.
                c.setPreferredSize(null);
                width = Math.max(width, c.getPreferredSize().width);
            }
        }
        for (Component c : getComponents()) {
            if (c instanceof AbstractButton) {
                c.setPreferredSize(new Dimension(width, c.getPreferredSize().height));
            }
        }
        revalidate();
    }
}
