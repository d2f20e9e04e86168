package veldaren.plaf;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRootPaneUI;

/**
 * Root pane of the application frames; refreshes its tree when the look and feel changes.
 */
public class JtsRootPaneUI extends MetalRootPaneUI {
    private JRootPane m_rootPane;

    public static ComponentUI createUI(JComponent c) {
        return new JtsRootPaneUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        m_rootPane = (JRootPane) c;
    }

    public void refresh() {
        // Before installUI there is no pane, and refresh does nothing.
        if (m_rootPane != null) {
            SwingUtilities.updateComponentTreeUI(m_rootPane);
        }
    }
}
