/*
 * Root-pane delegate that owns one blade panel per root pane; the panel holds a title label that
 * follows the title of the internal frame or frame. installUI binds the pane and fills in the
 * title. uninstallUI unbinds it, after which the title height reads 0 and a title refresh finds no
 * title. createUI returns a fresh delegate each time, so panels are never shared between windows.
 */
package veldaren.plaf;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

/**
 * Root pane of the application windows: each window gets a blade panel, its title strip, that a
 * desktop frame shows while the window is docked on a desktop.
 */
public class BladeRootPaneUI extends JtsRootPaneUI {
    static final int BORDER_SIZE = 3;

    /**
     * Built once with the delegate; getBladePanel and titleBarDecoration both hand out this same
     * panel.
     */
    private final ThemeUtils m_bladePanel = new ThemeUtils();
    private final JLabel m_title = new JLabel();
    /**
     * Null until installUI and again after uninstallUI; the methods below check for that.
     */
    private JRootPane m_rootPane;

    public static ComponentUI createUI(JComponent c) {
        return new BladeRootPaneUI();
    }

    public BladeRootPaneUI() {
        m_bladePanel.setLayout(new BorderLayout());
        m_title.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        m_bladePanel.add(m_title, BorderLayout.CENTER);
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Stored before attaching and updating, because windowTitle reads it.
        m_rootPane = (JRootPane) c;
        m_bladePanel.attachRootPane(m_rootPane);
        updateTitleBar();
    }

    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
        m_rootPane = null;
    }

    public ThemeUtils getBladePanel() {
        return m_bladePanel;
    }

    public Object titleBarDecoration() {
        return m_bladePanel;
    }

    public int getBorderSize() {
        return BORDER_SIZE;
    }

    /** The height of the title strip that the root pane itself paints: none while the system decorates the window. */
    public int getTitleHeight() {
        if (m_rootPane == null || m_rootPane.getWindowDecorationStyle() == JRootPane.NONE) {
            return 0;
        }
        // Taken from the panel's current preferred size, so any change to the panel's content or
        // font changes this height.
        return m_bladePanel.getPreferredSize().height;
    }

    public void restoreDecorations() {
        // Desktop mode is left even when no root pane is installed; only the relayout and repaint
        // need one.
        m_bladePanel.setDesktopMode(false);
        if (m_rootPane != null) {
            m_rootPane.revalidate();
            m_rootPane.repaint();
        }
    }

    public void updateTitleBar() {
        m_title.setText(windowTitle());
        // The label's current font is passed through the panel's font adapter on every call.
        m_title.setFont(m_bladePanel.getFontAdapter().adapt(m_title.getFont()));
        m_bladePanel.refresh();
    }

    private String windowTitle() {
        if (m_rootPane == null) {
            return null;
        }
        // An internal frame's title comes first. Otherwise the enclosing Frame's title is used,
        // and the result is null for a dialog, any other window, or no window at all.
        if (m_rootPane.getParent() instanceof JInternalFrame) {
            return ((JInternalFrame) m_rootPane.getParent()).getTitle();
        }
        Window window = SwingUtilities.getWindowAncestor(m_rootPane);
        return window instanceof Frame ? ((Frame) window).getTitle() : null;
    }
}
