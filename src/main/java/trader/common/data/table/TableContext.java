/*
 * Holds one fixed string id, set at construction and read back by getId.
 */
package trader.common.data.table;

/**
 * Names a data table among the tables of its window; the id keys its saved settings.
 */
public class TableContext {
    private final String m_id;

    public TableContext(String id) {
        m_id = id;
    }

    public String getId() {
        return m_id;
    }
}
