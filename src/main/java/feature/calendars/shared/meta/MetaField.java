/*
 * Describes one event field and never changes after construction. Its key links it to the values
 * stored in MessageCatalog and to lookups in MetaDefinition.Fields. Type, layout and group name
 * are free strings, kept without checks, and the subTable flag is kept as given.
 */
package feature.calendars.shared.meta;

/**
 * A field of a kind of calendar event: its key in the event's values, its name and title, its
 * type, its layout, and the group it belongs to.
 */
public class MetaField {

    private final String m_key;
    private final String m_name;
    private final String m_title;
    private final String m_type;
    private final String m_layout;
    private final String m_groupName;
    private final boolean m_subTable;

    public MetaField(String key, String name, String title, String type, String layout, String groupName, boolean subTable) {
        m_key = key;
        m_name = name;
        m_title = title;
        m_type = type;
        m_layout = layout;
        m_groupName = groupName;
        m_subTable = subTable;
    }

    public String getKey() {
        return m_key;
    }

    public String getName() {
        return m_name;
    }

    public String getTitle() {
        return m_title;
    }

    public String getType() {
        return m_type;
    }

    public String getLayout() {
        return m_layout;
    }

    public String getGroupName() {
        return m_groupName;
    }

    public boolean isSubTable() {
        return m_subTable;
    }
}
