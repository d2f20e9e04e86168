/*
 * Holds one column collection and a list of field ids. applyColumns rebuilds the columns from the
 * defaults; the four-argument form then places one extra column and adds its field ids without
 * repeating any.
 */
package jexec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The column layout of one execution or order table: the columns shown and the dynamic fields
 * that feed them.
 */
public class ExecTableColumnMgr {

    /**
     * The collection is final and returned as is, so callers change the same instance that this
     * manager keeps.
     */
    private final ExecTableColumnCollection m_columns = new ExecTableColumnCollection();
    /**
     * Field ids only grow: applyColumns never clears them, and ids already present are skipped.
     */
    private final List<Integer> m_fields = new ArrayList<>();

    public ExecTableColumnCollection columns() {
        return m_columns;
    }

    public List<Integer> fields() {
        return m_fields;
    }

    /** Replaces the columns with the defaults (the names of a collection, else the text of one). */
    public void applyColumns(Object defaults) {
        // Cleared first, so columns from an earlier call never survive a new one.
        m_columns.clear();
        // A collection gives one column per element's text; any other non-null object becomes a
        // single column; null leaves the list empty.
        if (defaults instanceof Collection)
            for (Object o : (Collection<?>) defaults)
                m_columns.add(String.valueOf(o));
        else if (defaults != null)
            m_columns.add(String.valueOf(defaults));
    }

    /**
     * Applies the defaults, then adds the column (at the front when first) and the dynamic fields
     * that feed it.
     */
    public void applyColumns(Object defaults, String column, boolean first, Integer[] fieldIds) {
        applyColumns(defaults);
        // Removing the column first keeps it from appearing twice when the defaults already hold
        // it; remove drops only its first occurrence.
        m_columns.remove(column);
        // Defaults [A, B, C] with column B give [B, A, C] when first is true and [A, C, B] when it
        // is false.
        if (first)
            m_columns.add(0, column);
        else
            m_columns.add(column);
        // fieldIds must be non-null; an id repeated in the array or already kept is stored only
        // once.
        for (Integer id : fieldIds)
            if (!m_fields.contains(id))
                m_fields.add(id);
    }
}
