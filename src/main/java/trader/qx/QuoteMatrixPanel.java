/*
 * Holds the quote matrix's pages as tabs and serves as the PageActions of each page, acting as its
 * own tab group and view panel. addPage creates a page and its table, stores both in parallel
 * lists whose positions match the tab indexes, and selects the page. destroy releases every table
 * and then the shared scroll tracker, which switches all tables' trackers together.
 */
package trader.qx;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import jtable.active.ScrollTracker;
import jtable.basic.InteractiveTable;

import pelbetec.selection.Context;

import veldaren.wintab.WindowTab;

/** The quote matrix: its pages, each a table of quote rows, shown as tabs. */
public class QuoteMatrixPanel extends JPanel implements PageActions
{
    private final JTabbedPane m_tabs = new JTabbedPane();
    private final List<TablePage> m_pages = new ArrayList<>();
    private final List<QuoteMatrixPanelTable> m_tables = new ArrayList<>();
    private final PanelScrollTracker m_scrollTracker = new PanelScrollTracker();
    private boolean m_batchInsertMode;

    public QuoteMatrixPanel()
    {
        super(new BorderLayout());
        add(m_tabs, BorderLayout.CENTER);
    }

    public static PanelScrollTracker getScrollTracker(QuoteMatrixPanel panel)
    {
        return panel.m_scrollTracker;
    }

    /** Adds a page of the title with a table over the given layout, and selects it. */
    public TablePage addPage(String title, jcolumn.Layout layout)
    {
        TablePage page = new TablePage(title, this);
        page.setContext(Context.QUOTE_MATRIX_PAGE);
        if (layout != null) {
            page.layoutModel().setLayout(layout);
        }
        QuoteMatrixPanelTable table = new QuoteMatrixPanelTable(this, page);
        // The table's pop-up adapter is set up before the table goes into a tab.
        table.configurePopupAdapter();
        m_pages.add(page);
        m_tables.add(table);
        // Tabs are added only here, in the same order as m_pages and m_tables, so a tab index
        // indexes both lists.
        m_tabs.addTab(title, new JScrollPane(table));
        select(page);
        return page;
    }

    public List<TablePage> pages()
    {
        return m_pages;
    }

    /** The table of the selected page; null when there is no page. */
    public JTable activeTable()
    {
        int index = m_tabs.getSelectedIndex();
        return index < 0 ? null : m_tables.get(index);
    }

    public boolean isBatchInsertMode()
    {
        return m_batchInsertMode;
    }

    public void relayout()
    {
        revalidate();
        repaint();
    }

    @Override
    public void select(TablePage page)
    {
        // An unknown page, or the page already selected, leaves the tabs as they are.
        int index = m_pages.indexOf(page);
        if (index >= 0 && m_tabs.getSelectedIndex() != index) {
            m_tabs.setSelectedIndex(index);
        }
    }

    @Override
    public void activate()
    {
        java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(this);
        // Only a window that isn't active is brought to the front.
        if (window != null && !window.isActive()) {
            window.toFront();
        }
    }

    @Override
    public void setBatchInsertMode(boolean batchInsert)
    {
        m_batchInsertMode = batchInsert;
    }

    @Override
    public Context context()
    {
        return Context.QUOTE_MATRIX_PAGE;
    }

    @Override
    public WindowTab currentTab()
    {
        // The pages sit on the panel's own tabs, not on a window tab.
        return null;
    }

    @Override
    public QuoteMatrixPanel tabGroup()
    {
        return this;
    }

    @Override
    public QuoteMatrixPanel viewPanel()
    {
        return this;
    }

    public void destroy()
    {
        for (QuoteMatrixPanelTable table : m_tables) {
            table.destroy();
        }
        m_scrollTracker.destroy();
    }

    /** The scroll tracker of the matrix: it turns the trackers of all its tables on and off together. */
    public static class PanelScrollTracker extends ScrollTracker
    {
        private final Map<InteractiveTable, ScrollTracker> m_trackers = new IdentityHashMap<>();

        /**
         * Has no table of its own; it only forwards calls to the trackers added to it.
         */
        PanelScrollTracker()
        {
            super(null);
        }

        public void addTable(InteractiveTable table, ScrollTracker tracker)
        {
            // A null tracker is ignored. A table added twice keeps its latest tracker.
            if (tracker != null) {
                m_trackers.put(table, tracker);
            }
        }

        @Override
        public void setActive(boolean active)
        {
            for (ScrollTracker tracker : m_trackers.values()) {
                tracker.setActive(active);
            }
        }

        @Override
        public void destroy()
        {
            // Clears the map after destroying, so later setActive calls reach no tracker.
            for (ScrollTracker tracker : m_trackers.values()) {
                tracker.destroy();
            }
            m_trackers.clear();
        }
    }
}
