/*
 * Paints a tabbed pane's tabs flat, with colors taken from a TabStyle, and brightens the
 * unselected tab under the mouse. It passes mouse releases on tabs to a GraphicTabbedPane. One
 * mouse adapter, added in installUI and removed in uninstallUI, keeps the hover index, which
 * painting, tooltips and the drag target all read. Wrapped layouts use TabRunLayout, which reaches
 * the Basic tab UI's protected layout state (runs, rectangles, maximum sizes) through the static
 * accessors at the end.
 */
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
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Tab UI of the painted tab panes: flat tabs in the style's colors, a tooltip per tab, and the
 * tab mouse events handed to the pane's tab listeners.
 */
public class TabLayoutState extends MetalTabbedPaneUI {
    /**
     * Never null: the constructor and setTabStyle both put TabStyle.DEFAULT in place of a null
     * style.
     */
    private TabStyle m_style;
    /**
     * When false, mouse releases aren't passed on and the tabs report that they can't take focus.
     */
    private boolean m_uiEnabled = true;
    /**
     * Index of the tab under the mouse, or -1 when the mouse is off the tabs or outside the pane.
     */
    private int m_hoverIndex = -1;
    /**
     * One instance serves as both mouse and motion listener, so uninstallUI removes exactly what
     * installUI added.
     */
    private final MouseAdapter m_tabMouse = new MouseAdapter() {
        @Override
        public void mouseMoved(MouseEvent e) {
            // tabForCoordinate returns -1 between or beyond the tabs, which clears the hover.
            setHoverIndex(tabForCoordinate(tabPane, e.getX(), e.getY()));
        }

        @Override
        public void mouseExited(MouseEvent e) {
            setHoverIndex(-1);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // The index may be -1 for a release off the tabs, and listeners get it as it is.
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
        // super.installUI sets tabPane before it calls installDefaults, so tabPane is already set
        // when updateColors runs there.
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
        // This can run before installUI, while no pane is attached yet.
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

    /**
     * Only repaints: the colors are read from m_style at each paint, so a new style shows on the
     * next paint.
     */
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
        // Repaints only when the index changes, so moves within one tab cause no repaint; it needs
        // an installed pane, since tabPane isn't checked here.
        if (index != m_hoverIndex) {
            m_hoverIndex = index;
            tabPane.repaint();
        }
    }

    /** The popup that a popup trigger on a tab shows, when the pane has one. */
    JPopupMenu popupMenu;
    private int m_state;
    /**
     * Starts true; together with popupMenu it decides isTrackingMouse.
     */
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
        // Panes that aren't a NewTabSelector get NewTabSelector.NONE instead of null.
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
        // Tracking needs both an active mouse and a popup, so with no popup it is always false.
        return m_mouseActive && popupMenu != null;
    }

    /**
     * The pending index and the current index are both just the hover index.
     */
    int getPendingIndex() {
        return m_hoverIndex;
    }

    int getCurrentIndex() {
        return m_hoverIndex;
    }

    void selectTab(int index) {
        // Out-of-range indices are ignored, so a miss of -1 never clears the selection and a stale
        // index never reaches setSelectedIndex.
        if (index >= 0 && index < tabPane.getTabCount()) {
            tabPane.setSelectedIndex(index);
        }
    }

    void updateLayout() {
        // revalidate asks for a new layout, and repaint draws the result.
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
        // Null when nothing is hovered, or when the hovered index has gone out of range after tabs
        // were removed.
        return m_hoverIndex >= 0 && m_hoverIndex < tabPane.getTabCount() ? tabPane.getComponentAt(m_hoverIndex) : null;
    }

    boolean isInside() {
        // getMousePosition is null when the mouse is not over the pane.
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
        // A null mouse position counts as off the tabs: the mouse over tab 1 gives tab 1's
        // tooltip, and over empty tab area the index is -1, which gives the pane's own tooltip.
        int index = p == null ? -1 : tabForCoordinate(tabPane, p.x, p.y);
        return index >= 0 ? tabPane.getToolTipTextAt(index) : tabPane.getToolTipText();
    }

    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
                                      boolean isSelected) {
        // A selected tab takes its color from the pane's background and an unselected one from its
        // own tab background, each passed through the style.
        Color color = isSelected ? m_style.selectedBackground(tabPane.getBackground())
                                 : m_style.unselectedBackground(tabPane.getBackgroundAt(tabIndex));
        // Hover brightens only unselected tabs, and the null check keeps brighter from being
        // called when there is no color.
        if (tabIndex == m_hoverIndex && !isSelected && color != null) {
            color = color.brighter();
        }
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }

    @Override
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
                                  boolean isSelected) {
        // Draws only a vertical separator at the tab's right edge, 2 pixels in at the top and 3 at
        // the bottom: a tab at x 10, y 0, 50 wide and 20 high gets a line at x 59 from y 2 to y
        // 17. The color is the style's line color for the UI's shadow color.
        g.setColor(m_style.lineColor(shadow));
        g.drawLine(x + w - 1, y + 2, x + w - 1, y + h - 3);
    }

    /**
     * Left empty, so no focus ring is ever painted on a tab.
     */
    @Override
    protected void paintFocusIndicator(Graphics g, int tabPlacement, java.awt.Rectangle[] rects, int tabIndex,
                                       java.awt.Rectangle iconRect, java.awt.Rectangle textRect, boolean isSelected) {
    }

    /** Wrapped tabs are laid out in runs by TabRunLayout; scrolled tabs keep the scroll layout. */
    @Override
    protected LayoutManager createLayoutManager() {
        if (tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT) {
            return super.createLayoutManager();
        }
        // TabRunLayout gets this UI so it can read and write the layout state through the static
        // accessors below.
        return new TabRunLayout(this);
    }

    // The run layout's state: the runs, tab rectangles and sizes of the tab UI. The leading runs
    // kept empty, the reserved widths, the extra padding and the wrap and pad modes stay at their
    // defaults, which lay the runs out as the Metal tab UI does.
    private int m_runStart;
    private int m_reservedWidth;
    private int m_tabPadding;
    private int m_trailingReserve;
    private int m_padMode;
    private int m_wrapMode;
    private boolean m_wrapLastTab;

    boolean needsRuns() {
        // Always true, so the run layout always computes runs.
        return true;
    }

    @Override
    protected int calculateMaxTabWidth(int tabPlacement) {
        // These overrides return the Basic UI's sizes unchanged.
        return super.calculateMaxTabWidth(tabPlacement);
    }

    @Override
    protected int calculateMaxTabHeight(int tabPlacement) {
        return super.calculateMaxTabHeight(tabPlacement);
    }

    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        return super.calculateTabWidth(tabPlacement, tabIndex, metrics);
    }

    /**
     * Static accessors that let TabRunLayout reach the protected layout state of the Basic tab UI.
     * Many of them are aliases for one field: setMaxLeftWidth, setMaxTabWidth and
     * setInitialRunValue all write maxTabWidth, so a later write through any of them changes what
     * getColumnWidth or getRightReserve returns.
     */
    static FontMetrics getMetrics(TabLayoutState s) { return s.getFontMetrics(); }
    static Component getHost(TabLayoutState s) { return s.tabPane; }
    static Container getContainer(TabLayoutState s) { return s.tabPane; }
    /**
     * Returns the insets of the whole tab area, the strip that holds the tabs, not those of a
     * single tab.
     */
    static Insets getTabInsets(TabLayoutState s, int tabPlacement) { return s.getTabAreaInsets(tabPlacement); }
    static JTabbedPane getTabbedPane(TabLayoutState s) { return s.tabPane; }
    static Component getScrollable(TabLayoutState s) { return s.tabPane; }
    /**
     * True only for components laid out left to right.
     */
    static boolean mayScroll(Component c) { return c.getComponentOrientation().isLeftToRight(); }
    /**
     * Returns the reserved width, which no code here changes from 0.
     */
    static int getOffset(TabLayoutState s) { return s.m_reservedWidth; }
    static int getRunStart(TabLayoutState s) { return s.m_runStart; }
    static int getTabPadding(TabLayoutState s) { return s.m_tabPadding; }
    static int getTrailingReserve(TabLayoutState s) { return s.m_trailingReserve; }
    static int getPadMode(TabLayoutState s) { return s.m_padMode; }
    static int getWrapMode(TabLayoutState s) { return s.m_wrapMode; }
    static boolean shouldWrapLastTab(TabLayoutState s) { return s.m_wrapLastTab; }

    /**
     * The width setters for every side share maxTabWidth, and the height setters share
     * maxTabHeight.
     */
    static void setMaxLeftWidth(TabLayoutState s, int v) { s.maxTabWidth = v; }
    static void setMaxRightWidth(TabLayoutState s, int v) { s.maxTabWidth = v; }
    static void setMaxTopHeight(TabLayoutState s, int v) { s.maxTabHeight = v; }
    static void setMaxBottomHeight(TabLayoutState s, int v) { s.maxTabHeight = v; }
    static void setMaxTabWidth(TabLayoutState s, int v) { s.maxTabWidth = v; }
    static void setMaxTabHeight(TabLayoutState s, int v) { s.maxTabHeight = v; }
    static void setInitialRunValue(TabLayoutState s, int v) { s.maxTabWidth = v; }
    static void setInitialVerticalValue(TabLayoutState s, int v) { s.maxTabHeight = v; }
    static int getMaxTabWidth(TabLayoutState s) { return s.maxTabWidth; }
    static int getMaxTabHeight(TabLayoutState s) { return s.maxTabHeight; }
    static int getMaxTabWidthForNormalize(TabLayoutState s) { return s.maxTabWidth; }
    static int getMaxTabHeightForNormalize(TabLayoutState s) { return s.maxTabHeight; }
    static int getRightReserve(TabLayoutState s) { return s.maxTabWidth; }
    static int getBottomReserve(TabLayoutState s) { return s.maxTabHeight; }
    static int getColumnWidth(TabLayoutState s) { return s.maxTabWidth; }
    static int getRowHeight(TabLayoutState s) { return s.maxTabHeight; }
    static int getRunHeightForTop(TabLayoutState s) { return s.maxTabHeight; }
    static int getRunHeightForBottom(TabLayoutState s) { return s.maxTabHeight; }
    static int getRunHeightForNext(TabLayoutState s) { return s.maxTabHeight; }
    static int getRunWidthForRight(TabLayoutState s) { return s.maxTabWidth; }
    static int getRunWidthForNext(TabLayoutState s) { return s.maxTabWidth; }
    static double getMinimumFillRatio(TabLayoutState s) { return s.maxTabWidth; }
    static double getRunFillRatio(TabLayoutState s) { return s.maxTabWidth; }
    /**
     * Returns the run overlay, the amount by which neighboring tab runs overlap.
     */
    static int getRunBaseline(TabLayoutState s, int tabPlacement) { return s.getTabRunOverlay(tabPlacement); }
    static int getTabHeight(TabLayoutState s, int tabPlacement, int tabIndex, int fontHeight) {
        return s.calculateTabHeight(tabPlacement, tabIndex, fontHeight);
    }
    static int getTabRunIndent(TabLayoutState s, int tabPlacement, int run) { return s.getTabRunIndent(tabPlacement, run); }
    static int getColumnRunIndent(TabLayoutState s, int tabPlacement, int run) { return s.getTabRunIndent(tabPlacement, run); }
    static boolean shouldPadTabRun(TabLayoutState s, int tabPlacement, int run) { return s.shouldPadTabRun(tabPlacement, run); }
    static boolean shouldRotateTabRuns(TabLayoutState s, int tabPlacement) { return s.shouldRotateTabRuns(tabPlacement); }
    static int getRunForTab(TabLayoutState s, int tabCount, int tabIndex) { return s.getRunForTab(tabCount, tabIndex); }
    /**
     * Both return the index of the last tab in the given run, as lastTabInRun computes it.
     */
    static int findRunIndex(TabLayoutState s, int tabCount, int run) { return s.lastTabInRun(tabCount, run); }
    static int findRunIndexBefore(TabLayoutState s, int tabCount, int run) { return s.lastTabInRun(tabCount, run); }

    /**
     * setRunOffset writes runCount too, the same field that setRunCount writes.
     */
    static void setRunOffset(TabLayoutState s, int v) { s.runCount = v; }
    static void setRunCount(TabLayoutState s, int v) { s.runCount = v; }
    static void setRunCountAtFirstTab(TabLayoutState s, int v) { s.runCount = v; }
    static void incrementRunCount(TabLayoutState s) { s.runCount++; }
    static void incrementVerticalRunCount(TabLayoutState s) { s.runCount++; }
    static int getRunCount(TabLayoutState s) { return s.runCount; }
    static int getRunCountForGrow(TabLayoutState s) { return s.runCount; }
    static int getRunCountForStore(TabLayoutState s) { return s.runCount; }
    static int getRunCountForVerticalGrow(TabLayoutState s) { return s.runCount; }
    static int getRunCountForVerticalStore(TabLayoutState s) { return s.runCount; }
    static int getRunCountForSelection(TabLayoutState s) { return s.runCount; }
    static int getRunCountForLayout(TabLayoutState s) { return s.runCount; }
    static int getRunCountForLast(TabLayoutState s) { return s.runCount; }
    static int getRunCountForPad(TabLayoutState s) { return s.runCount; }
    static int getRunCountMinus(TabLayoutState s) { return s.runCount; }
    static int getRunCountNorm2(TabLayoutState s) { return s.runCount; }
    static int getLastRunCount(TabLayoutState s) { return s.runCount; }
    /**
     * The index of the last run: with 3 runs it is 2, and with no runs it is -1, which must not be
     * used as an array index.
     */
    static int getLastRunIndex(TabLayoutState s) { return s.runCount - 1; }
    static int getLastRunIndexForFit(TabLayoutState s) { return s.runCount - 1; }
    /**
     * All three setters write selectedRun, and getRunOffset reads that same field back.
     */
    static void setLastSelectedRun(TabLayoutState s, int v) { s.selectedRun = v; }
    static void setSelectedRun(TabLayoutState s, int v) { s.selectedRun = v; }
    static void setSelectedRunIndex(TabLayoutState s, int v) { s.selectedRun = v; }
    static int getRunOffset(TabLayoutState s) { return s.selectedRun; }
    /**
     * Both names grow the tabRuns array through expandTabRunsArray.
     */
    static void expandTabRuns(TabLayoutState s) { s.expandTabRunsArray(); }
    static void expandVerticalTabRuns(TabLayoutState s) { s.expandTabRunsArray(); }

    /**
     * Each array accessor returns the array the field holds at the call, not a copy, so writes go
     * straight into the UI's state; an array fetched before expandTabRuns may no longer be the one
     * the field holds.
     */
    static int[] getTabRunsForFirst(TabLayoutState s) { return s.tabRuns; }
    static int[] getTabRunsForFirstVertical(TabLayoutState s) { return s.tabRuns; }
    static int[] getTabRunsToClear(TabLayoutState s) { return s.tabRuns; }
    static int[] getTabRunsForGrow(TabLayoutState s) { return s.tabRuns; }
    static int[] getTabRunsForStore(TabLayoutState s) { return s.tabRuns; }
    static int[] getTabRunsForVerticalGrow(TabLayoutState s) { return s.tabRuns; }
    static int[] getTabRunsForVerticalStore(TabLayoutState s) { return s.tabRuns; }
    static int[] getTabRunsForNormalize(TabLayoutState s) { return s.tabRuns; }
    static int[] getRunStarts(TabLayoutState s) { return s.tabRuns; }
    static int[] getNextRunStarts(TabLayoutState s) { return s.tabRuns; }

    /**
     * Whatever their names, all of these return the same rects array, whose element i holds the
     * bounds of tab i.
     */
    static Rectangle[] getTabHeights(TabLayoutState s) { return s.rects; }
    static Rectangle[] getTabRectsAlt(TabLayoutState s) { return s.rects; }
    static Rectangle[] getTabRectsB(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForPrevX(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForPrevWidth(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForPrevY(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForPrevHeight(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForRun(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForRunLength(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForColumn(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForColumnLength(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForMirror(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForMirrorX(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForMirrorWidth(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForRunEndX(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForRunEndWidth(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForRunEndY(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRectsForRunEndHeight(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRunXs(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRunXsB(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRunXsC(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRunWidthsC(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRunYs(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRunYsB(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRunYsC(TabLayoutState s) { return s.rects; }
    static Rectangle[] getRunHeightsC(TabLayoutState s) { return s.rects; }
}
