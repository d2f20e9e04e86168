/*
 * Groups the ordered fields of one kind of event under its code. Fields is a list with a linear
 * lookup by key that returns the first match, so a duplicate key hides later fields with that key,
 * and an unknown key gives null.
 */
package feature.calendars.shared.meta;

import java.util.ArrayList;

/**
 * The fields of one kind of calendar event (an earnings release, an economic figure...), by its
 * calendar code.
 */
public class MetaDefinition {

    /** The fields of a definition in their order, found by key. */
    @SuppressWarnings("serial")
    public static class Fields extends ArrayList<MetaField> {
        public MetaField getField(String key) {
            for (MetaField field : this) {
                // key.equals is called on the argument, so a null key throws NullPointerException,
                // and a field whose own key is null never matches.
                if (key.equals(field.getKey())) {
                    return field;
                }
            }
            return null;
        }
    }

    private final String m_code;
    private final Fields m_fields = new Fields();

    public MetaDefinition(String code) {
        m_code = code;
    }

    public String getCode() {
        return m_code;
    }

    public Fields getFields() {
        return m_fields;
    }
}
