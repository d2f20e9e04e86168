/*
 * Adds, to the layout model of a page's table, a descriptor of how rows are shown and a link to
 * the page itself.
 */
package jclient;

import jcolumn.Layout;

import jtable.layout.LayoutMode;
import jtable.layout.LayoutModel;

/** The model of a page's table, with what the page says about how its rows are shown. */
public class PageTableModel extends LayoutModel {
    /**
     * One descriptor per model, made with the model and never replaced; hideNews starts false.
     */
    private final Descriptor m_descriptor = new Descriptor();
    /**
     * Null until setPage is called.
     */
    private Page m_page;

    /** How a page's table shows its rows: whether their news is hidden. */
    public static class Descriptor {
        private boolean m_hideNews;

        public boolean hideNews() {
            return m_hideNews;
        }

        public void setHideNews(boolean hideNews) {
            m_hideNews = hideNews;
        }
    }

    public PageTableModel(Layout layout, LayoutMode mode, boolean showOrders) {
        super(layout, mode, showOrders);
    }

    public Descriptor descriptor() {
        return m_descriptor;
    }

    /** The page whose rows the model holds; a table made from the model shows that page. */
    public Page page() {
        return m_page;
    }

    public void setPage(Page page) {
        m_page = page;
    }
}
