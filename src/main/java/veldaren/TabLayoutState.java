package veldaren;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tab UI of the painted tab panes: flat tabs in the style's colors, a tooltip per tab, and the
 * tab mouse events handed to the pane's tab listeners.
 */
public class TabLayoutState extends BasicTabbedPaneUI {
    private TabStyle m_style;
    private boolean m_uiEnabled = true;
    private int m_hoverIndex = -1;
    private final MouseAdapter m_tabMouse = new MouseAdapter() {
        @Override
        public void mouseMoved(MouseEvent e) {
            setHoverIndex(tabForCoordinate(tabPane, e.getX(), e.getY()));
        }

        @Override
        public void mouseExited(MouseEvent e) {
            setHoverIndex(-1);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (m_uiEnabled && tabPane instanceof GraphicTabbedPane) {
                ((GraphicTabbedPane) tabPane).fireTabEvent(e, tabForCoordinate(tabPane, e.getX(), e.getY()));
            }
        }
    };

    public TabLayoutState(TabStyle style) {
        m_style = style == null ? TabStyle.DEFAULT : style;
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        c.addMouseListener(m_tabMouse);
        c.addMouseMotionListener(m_tabMouse);
    }

    @Override
    public void uninstallUI(JComponent c) {
        c.removeMouseListener(m_tabMouse);
        c.removeMouseMotionListener(m_tabMouse);
        super.uninstallUI(c);
    }

    @Override
    public void installDefaults() {
        super.installDefaults();
        updateColors();
    }

    public void setUiEnabled(boolean enabled) {
        m_uiEnabled = enabled;
        if (tabPane != null) {
            tabPane.repaint();
        }
    }

    public boolean isUiEnabled() {
        return m_uiEnabled;
    }

    public void setTabStyle(TabStyle style) {
        m_style = style == null ? TabStyle.DEFAULT : style;
        updateColors();
    }

    public TabStyle getTabStyle() {
        return m_style;
    }

    public void updateColors() {
        if (tabPane != null) {
            tabPane.repaint();
        }
    }

    public boolean isTabFocusable() {
        return m_uiEnabled;
    }

    protected int getHoverIndex() {
        return m_hoverIndex;
    }

    void setHoverIndex(int index) {
        if (index != m_hoverIndex) {
            m_hoverIndex = index;
            tabPane.repaint();
        }
    }

    /** The popup that a popup trigger on a tab shows, when the pane has one. */
    JPopupMenu popupMenu;
    private int m_state;
    private boolean m_mouseActive = true;
    private boolean m_selectionChanged;

    /** The press state of the tab mouse handling: 0 idle, 1 armed, 2 pressed. */
    int getState() {
        return m_state;
    }

    void setState(int state) {
        m_state = state;
    }

    JTabbedPane getTabbedPane() {
        return tabPane;
    }

    JTabbedPane getSelectionSource() {
        return tabPane;
    }

    JTabbedPane getSelectionTarget() {
        return tabPane;
    }

    Object getComponentUi() {
        return tabPane;
    }

    Object getSelectionUi() {
        return tabPane;
    }

    Object getTabUi() {
        return tabPane;
    }

    Component getInvoker() {
        return tabPane;
    }

    NewTabSelector getTabSelector() {
        return tabPane instanceof NewTabSelector ? (NewTabSelector) tabPane : NewTabSelector.NONE;
    }

    /** Records whether the pressed tab was the selected one already. */
    void setSelectionChanged(boolean selectionChanged) {
        m_selectionChanged = selectionChanged;
    }

    void setMouseActive(boolean mouseActive) {
        m_mouseActive = mouseActive;
    }

    boolean isTrackingMouse() {
        return m_mouseActive && popupMenu != null;
    }

    int getPendingIndex() {
        return m_hoverIndex;
    }

    int getCurrentIndex() {
        return m_hoverIndex;
    }

    void selectTab(int index) {
        if (index >= 0 && index < tabPane.getTabCount()) {
            tabPane.setSelectedIndex(index);
        }
    }

    void updateLayout() {
        tabPane.revalidate();
        tabPane.repaint();
    }

    void updateHover(int x, int y) {
        setHoverIndex(hoverIndexAt(x, y));
    }

    int hoverIndexAt(int x, int y) {
        return tabForCoordinate(tabPane, x, y);
    }

    /** The component of the tab under the mouse, which a release over it acts on. */
    Component getDragTarget() {
        return m_hoverIndex >= 0 && m_hoverIndex < tabPane.getTabCount() ? tabPane.getComponentAt(m_hoverIndex) : null;
    }

    boolean isInside() {
        return tabPane.getMousePosition() != null;
    }

    /**
     * The tooltip of the tab under the mouse, or the pane's own one between the tabs.
     */
    public String getTabToolTipText() {
        if (tabPane == null) {
            return null;
        }
        Point p = tabPane.getMousePosition();
        int index = p == null ? -1 : tabForCoordinate(tabPane, p.x, p.y);
        return index >= 0 ? tabPane.getToolTipTextAt(index) : tabPane.getToolTipText();
    }

    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
                                      boolean isSelected) {
        Color color = isSelected ? m_style.selectedBackground(tabPane.getBackground())
                                 : m_style.unselectedBackground(tabPane.getBackgroundAt(tabIndex));
        if (tabIndex == m_hoverIndex && !isSelected && color != null) {
            color = color.brighter();
        }
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }

    @Override
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
                                  boolean isSelected) {
        g.setColor(m_style.lineColor(shadow));
        g.drawLine(x + w - 1, y + 2, x + w - 1, y + h - 3);
    }

    @Override
    protected void paintFocusIndicator(Graphics g, int tabPlacement, java.awt.Rectangle[] rects, int tabIndex,
                                       java.awt.Rectangle iconRect, java.awt.Rectangle textRect, boolean isSelected) {
    }
}
