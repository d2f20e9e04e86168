/*
 * Window that shows pages as tabs in its centre, with a top panel and a status panel around them.
 * Pages arrive through addPage or addComponent and are selected as they are added, and a right
 * click on a TabPage's tab lists that page's actions. The frame's content reports the active
 * page's selection and falls back to SelectionSource.DEFAULT. The TabList and TabFrame calls read
 * and change the tabbed pane directly. The frame also holds its window group and at most one tab
 * window listener.
 */
package trader.tab;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import pelbetec.selection.SelectionSource;

/** The tab frame: a window holding the pages of its contents as tabs. */
public class TabbedFrame extends TraderFrame implements TabFrame, TabList, TradingFrame, feature.group.GroupedFrame
{
    public static final Color PINK = new Color(255, 200, 200);

    private final JTabbedPane m_tabs = new JTabbedPane();
    private final JPanel m_top = new JPanel(new BorderLayout());
    private final JPanel m_status = new JPanel(new BorderLayout());
    /**
     * Starts as GROUP_NONE until setWindowGroup links the frame into a group.
     */
    private belvalio.WindowGroup m_windowGroup = belvalio.WindowGroup.GROUP_NONE;
    /**
     * The one listener installed by setTabHandler, kept so it can be removed when it is replaced.
     */
    private java.awt.event.WindowListener m_tabHandler;

    public TabbedFrame(String title)
    {
        // A null title becomes empty text.
        super(title == null ? "" : title);
        // Closing disposes the frame rather than only hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().add(m_top, BorderLayout.NORTH);
        getContentPane().add(m_tabs, BorderLayout.CENTER);
        getContentPane().add(m_status, BorderLayout.SOUTH);
        // Checked on press and release because platforms differ in which one is the popup trigger.
        m_tabs.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e)
            {
                showPageActions(e);
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e)
            {
                showPageActions(e);
            }
        });
    }

    /** A right click on a page's tab shows the page's actions. */
    private void showPageActions(java.awt.event.MouseEvent e)
    {
        int index = m_tabs.indexAtLocation(e.getX(), e.getY());
        // Only TabPage components carry actions; other tabs, and clicks that miss a tab, show
        // nothing.
        if (!e.isPopupTrigger() || index < 0 || !(m_tabs.getComponentAt(index) instanceof TabPage)) {
            return;
        }
        javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
        for (javax.swing.Action action : ((TabPage) m_tabs.getComponentAt(index)).getActions()) {
            menu.add(action);
        }
        // A page with no actions gets no empty menu.
        if (menu.getComponentCount() > 0) {
            menu.show(m_tabs, e.getX(), e.getY());
        }
    }

    public void addPage(TabPage page, TabPosition position)
    {
        // FIRST inserts at 0; DEFAULT and LAST append at the end.
        int index = position == TabPosition.FIRST ? 0 : m_tabs.getTabCount();
        m_tabs.insertTab(page.getTitle(), null, page, null, index);
        // The new page is always selected.
        m_tabs.setSelectedComponent(page);
    }

    public void addComponent(Component component, TabPlacement placement)
    {
        if (placement == TabPlacement.TOP) {
            // TOP and BOTTOM fill the centre of their panel; DEFAULT and null become a tab.
            m_top.add(component, BorderLayout.CENTER);
        } else if (placement == TabPlacement.BOTTOM) {
            m_status.add(component, BorderLayout.CENTER);
        } else {
            // A component without a name takes the frame's title as its tab title.
            m_tabs.addTab(component.getName() == null ? getTitle() : component.getName(), component);
            m_tabs.setSelectedComponent(component);
        }
    }

    public void setTabHandler(java.awt.event.WindowListener handler)
    {
        // The old handler is removed first, so only one is ever attached.
        if (m_tabHandler != null) {
            removeWindowListener(m_tabHandler);
        }
        m_tabHandler = handler;
        if (handler != null) {
            addWindowListener(handler);
        }
    }

    /** The frame's sidecars, by type. */
    public veldaren.sidecar.SidecarGroup sidecars()
    {
        // Asks SidecarManager on every call; nothing is cached here.
        return veldaren.sidecar.SidecarManager.createGroupFor(this);
    }

    /** The window group that the frame is linked into. */
    public belvalio.WindowGroup windowGroup()
    {
        return m_windowGroup;
    }

    @Override
    public belvalio.WindowGroup getWindowGroup()
    {
        // Reads the same field as windowGroup.
        return m_windowGroup;
    }

    @Override
    public void setWindowGroup(belvalio.WindowGroup group)
    {
        m_windowGroup = group;
    }

    public void setStatusComponent(Component component)
    {
        // Cleared first, so the status panel holds at most this component; null leaves it empty.
        m_status.removeAll();
        if (component != null) {
            m_status.add(component, BorderLayout.CENTER);
        }
        m_status.revalidate();
    }

    public void activate(TabbedFrame frame)
    {
        // Acts on the frame passed in, not on this one.
        jclient.TraderFrame.activate(frame);
        frame.toFront();
    }

    @Override
    public TabPage activePage()
    {
        Component c = m_tabs.getSelectedComponent();
        // Null when nothing is selected or when the selected tab is not a TabPage.
        return c instanceof TabPage ? (TabPage) c : null;
    }

    @Override
    public JTabbedPane getTabComponent()
    {
        return m_tabs;
    }

    @Override
    public int getTabCount()
    {
        return m_tabs.getTabCount();
    }

    /** The selection of the active page. */
    @Override
    public jclient.WindowContent getContent()
    {
        // A new object on each call; it reads the active page only when asked, so it follows later
        // tab changes.
        return new jclient.WindowContent() {
            @Override
            public javax.swing.JRootPane getRootPane()
            {
                return TabbedFrame.this.getRootPane();
            }

            @Override
            public SelectionSource getSelectionProvider()
            {
                TabPage page = activePage();
                SelectionSource selection = page == null ? null : page.getSelectionProvider();
                // Never null: without an active page or a page selection, the default source is
                // used.
                return selection != null ? selection : SelectionSource.DEFAULT;
            }
        };
    }

    @Override
    public TabItem getTab(int index)
    {
        // Out-of-range indexes and tabs that are not TabItems give null.
        Component c = index < 0 || index >= m_tabs.getTabCount() ? null : m_tabs.getComponentAt(index);
        return c instanceof TabItem ? (TabItem) c : null;
    }

    @Override
    public void selectTab(int index)
    {
        // JTabbedPane accepts -1 to clear the selection and throws for any other index out of
        // range.
        m_tabs.setSelectedIndex(index);
    }

    @Override
    public TabInfo getCurrentTab()
    {
        int index = m_tabs.getSelectedIndex();
        // A new TabInfo on each call; null when no tab is selected.
        return index < 0 ? null : new TabInfo(m_tabs.getTitleAt(index), m_tabs.getComponentAt(index));
    }

    @Override
    public void closeTab(TabInfo tab)
    {
        // Only the component is used; the title plays no part.
        m_tabs.remove(tab.getComponent());
    }
}
