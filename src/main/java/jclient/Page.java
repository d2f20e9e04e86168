/*
 * Models one titled page of the main window. The page holds its tables, a selection context, a
 * lazily built layout model, a sorter and the news alerts its table asked for. Row access always
 * goes through the layout model, which is created on first use and named after the title.
 * PageCustomTable ties a table to its page. When the page's context says Dow Jones alerts are
 * needed, the table builds a NewsHandler whose alert list is stored back on the page, where
 * getNewsAlerts reads it.
 */
package jclient;

import java.util.ArrayList;
import java.util.List;

import jcolumn.Layout;

import jtable.layout.DefaultNewsHandler;
import jtable.layout.LayoutMode;
import jtable.layout.LayoutModel;
import jtable.layout.TableNewsHandler;

import pelbetec.selection.Context;

import trader.common.NewsHandler;

/** A page of the main window: a titled set of tables. */
public class Page extends BasePage {
    private final String m_title;
    private final List<Object> m_tables = new ArrayList<>();
    /**
     * Null until setUpdateHandler is called; accessUpdateHandler returns it as it is, null
     * included.
     */
    private UpdateHandler m_updateHandler;
    /**
     * Starts as UNKNOWN. getContext, getSettings and pageContext all return this same value, so
     * setContext changes all three.
     */
    private Context m_context = Context.UNKNOWN;
    private LayoutModel m_layoutModel;
    /**
     * Starts empty. assignNewsAlerts replaces the whole list rather than adding to it.
     */
    private List<String> m_newsAlerts = new ArrayList<>();
    private jcolumn.sort.TableSorter m_sorter;

    public interface UpdateHandler {
        void handle(Object value);
    }

    public Page(String title) {
        m_title = title;
    }

    public static UpdateHandler accessUpdateHandler(Page page) {
        return page.m_updateHandler;
    }

    public void setUpdateHandler(UpdateHandler handler) {
        m_updateHandler = handler;
    }

    /** The selection context that the page's hotkeys and actions work in. */
    public Context getContext() {
        return m_context;
    }

    public void setContext(Context context) {
        m_context = context;
    }

    /** The settings of the page: those of its selection context. */
    public Context getSettings() {
        return m_context;
    }

    /** The selection context that the page's tables work in. */
    public Context pageContext() {
        return m_context;
    }

    /** The rows that the page's layout holds. */
    public int getRowCount() {
        // Goes through layoutModel(), so asking for rows before any layout exists creates the
        // default one.
        return layoutModel().getRowCount();
    }

    public BaseRow rowAt(int row) {
        return layoutModel().rowAt(row);
    }

    public BaseRow row(int row) {
        return rowAt(row);
    }

    public BaseRow getRow(int row) {
        return rowAt(row);
    }

    /** The sorter of the page's rows. */
    public jcolumn.sort.TableSorter sorter() {
        return m_sorter;
    }

    public void setSorter(jcolumn.sort.TableSorter sorter) {
        m_sorter = sorter;
    }

    public Layout getLayout() {
        return layoutModel().layout();
    }

    /** The layout of the page's tables, named after the page. */
    public LayoutModel layoutModel() {
        // Built on first use and then kept: the layout takes the page title as its name, in
        // STANDARD mode. Later calls return the same model.
        if (m_layoutModel == null) {
            m_layoutModel = new LayoutModel(new Layout(m_title), LayoutMode.STANDARD, true);
        }
        return m_layoutModel;
    }

    /** The news alerts that the page's table asks for. */
    static void assignNewsAlerts(Page page, List<String> alerts) {
        // Replaces the page's list with the one given, so the page sees later changes that the
        // news handler makes to that list.
        page.m_newsAlerts = alerts;
    }

    public List<String> getNewsAlerts() {
        return m_newsAlerts;
    }

    /** An account update reached the page: its tables show the new values. */
    public void onAccountUpdate(jalrotor.AccountUpdate update) {
        // The update's values are not read here. Only tables that are AWT components repaint;
        // other table objects are skipped.
        for (Object table : m_tables) {
            if (table instanceof java.awt.Component) {
                ((java.awt.Component) table).repaint();
            }
        }
    }

    /** The page's id among the main window's pages: its title. */
    public String pageId() {
        return m_title;
    }

    public String getTitle() {
        return m_title;
    }

    /** The kind of columns the page shows: those of its rows' market data. */
    public jcolumn.ColumnType type() {
        // Always TICKER, whatever the page's rows hold.
        return jcolumn.ColumnType.TICKER;
    }

    public void addTable(Object table) {
        // Tables are kept in the order they were added, and the same object may be added twice.
        m_tables.add(table);
    }

    public List<Object> getTables() {
        return m_tables;
    }

    @Override
    public String toString() {
        return m_title;
    }

    /**
     * A table bound to one page; its news handler depends on that page's settings.
     */
    static class PageCustomTable extends CustomTable {
        final Page page;

        /**
         * Private, so it is reached only through the PageAccessTag overload.
         */
        private PageCustomTable(Page target) {
            super(target);
            page = target;
        }

        @Override
        protected TableNewsHandler createNewsHandler() {
            DefaultNewsHandler handler;
            // When Dow Jones alerts are required, the NewsHandler's alerts are also stored on the
            // page.
            if (page.getSettings().mustRequestDowJonesAlerts()) {
                // Assigning it to a DefaultNewsHandler variable below means NewsHandler is a kind
                // of DefaultNewsHandler.
                NewsHandler myHandler = new NewsHandler();
                // Hands the handler's alert list to the page before the table uses it, so the page
                // and the handler share one list.
                Page.assignNewsAlerts(page, myHandler.getDowJonesAlerts());
                handler = myHandler;
            } else {
                // Without that setting the page's alert list stays whatever it was, empty unless
                // it was assigned before.
                handler = new DefaultNewsHandler();
            }
            return handler;
        }

        PageCustomTable(Page target, PageAccessTag marker) {
            // The marker is not read; it only selects this overload, which then runs the private
            // constructor.
            this(target);
        }
    }
}
