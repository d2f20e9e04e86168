/*
 * Holds an ordered list of field names capped at a maximum. insert and append do nothing when
 * there is no room, and setFields truncates to the cap. The active flag is kept separately; the
 * edit methods don't consult it.
 */
package hmdscore.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data fields a chart lists beside its bars (open, high, low, close, volume, a study's value):
 * the layout is either shown, or open to edits that insert a field at a place or append one, up to
 * its maximum count.
 */
public class DataLayoutMgr {

    private final List<String> m_fields = new ArrayList<>();
    private final int m_maxFields;
    private boolean m_active;

    public DataLayoutMgr(List<String> fields, int maxFields) {
        // The given list is copied without truncation, so a longer list leaves the layout over its
        // cap, and neither insert nor append adds anything.
        m_fields.addAll(fields);
        m_maxFields = maxFields;
    }

    public boolean isActive() {
        return m_active;
    }

    public void setActive(boolean active) {
        m_active = active;
    }

    public List<String> getFields() {
        // This is a read-only view that reflects later edits.
        return Collections.unmodifiableList(m_fields);
    }

    /** A field may go in between the others while the layout has fields and room. */
    public boolean allowsInsert() {
        // An empty layout refuses insert even when it has room; append still works.
        return !m_fields.isEmpty() && m_fields.size() < m_maxFields;
    }

    public boolean allowsAppend() {
        return m_fields.size() < m_maxFields;
    }

    public void insert(int index, String field) {
        if (allowsInsert()) {
            // Out-of-range indexes are clamped: -3 becomes 0, and 99 on three fields becomes 3,
            // which appends.
            m_fields.add(Math.max(0, Math.min(index, m_fields.size())), field);
        }
    }

    /** Takes the fields in the given order, as many as the layout holds. */
    public void setFields(List<String> fields) {
        m_fields.clear();
        // For example, seven fields with a maximum of five keep the first five.
        m_fields.addAll(fields.subList(0, Math.min(fields.size(), m_maxFields)));
    }

    public void append(String field) {
        if (allowsAppend()) {
            m_fields.add(field);
        }
    }
}
