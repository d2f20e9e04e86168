package jclient;

import java.util.ArrayList;
import java.util.List;

import pelbetec.selection.Context;

/** A page of the main window: a titled set of tables. */
public class Page {
    private final String m_title;
    private final List<Object> m_tables = new ArrayList<>();
    private UpdateHandler m_updateHandler;
    private Context m_context = Context.UNKNOWN;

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

    public String getTitle() {
        return m_title;
    }

    public void addTable(Object table) {
        m_tables.add(table);
    }

    public List<Object> getTables() {
        return m_tables;
    }

    @Override
    public String toString() {
        return m_title;
    }
}
