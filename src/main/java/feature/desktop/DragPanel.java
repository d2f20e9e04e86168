/*
 * A BorderLayout panel that centers the given ThemeUtils component, if one is given, and keeps a
 * reference to it.
 */
package feature.desktop;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import veldaren.plaf.ThemeUtils;

/**
 * The title strip of a desktop frame: it holds the blade panel of the hosted content, and dragging
 * it moves the frame on its desktop.
 */
public class DragPanel extends JPanel {

    private final ThemeUtils m_bladePanel;

    public DragPanel(ThemeUtils bladePanel) {
        super(new BorderLayout());
        m_bladePanel = bladePanel;
        // A null blade panel leaves the strip empty, and getBladePanel then returns null, so
        // callers must check.
        if (bladePanel != null) {
            add(bladePanel, BorderLayout.CENTER);
        }
    }

    public ThemeUtils getBladePanel() {
        return m_bladePanel;
    }
}
