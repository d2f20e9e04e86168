package jclient;

import java.util.ArrayList;
import java.util.List;

/** A page of the main window: a titled set of tables. */
public class Page {
    private final String m_title;
    private final List<Object> m_tables = new ArrayList<>();
    private UpdateHandler m_updateHandler;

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
