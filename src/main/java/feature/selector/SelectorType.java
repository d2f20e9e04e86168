/*
 * Identity is by id alone: equals and hashCode ignore the title, so two types with the same id are
 * interchangeable as map keys, while toString shows the title.
 */
package feature.selector;

/**
 * A kind of optional feature (a tool, an order field, a column group) that the user can switch on
 * and off in the feature selector.
 */
public class SelectorType {
    private final String m_id;
    private final String m_title;

    public SelectorType(String id, String title) {
        m_id = id;
        m_title = title;
    }

    public String getId() {
        return m_id;
    }

    public String title() {
        return m_title;
    }

    @Override
    public boolean equals(Object o) {
        // Reads the id without a null check, so both types need a non-null id.
        return o instanceof SelectorType && ((SelectorType) o).m_id.equals(m_id);
    }

    @Override
    public int hashCode() {
        return m_id.hashCode();
    }

    @Override
    public String toString() {
        return m_title;
    }
}
