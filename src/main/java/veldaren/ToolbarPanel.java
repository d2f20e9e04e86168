package veldaren;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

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
        if (UIManager.getColor("Toolbar.background") != null) {
            setBackground(UIManager.getColor("Toolbar.background"));
        }
    }
}
