/*
 * Immutable message pairing a Fields constant with the field's new text. FilterPanel hands it to
 * SecDefDialog.handleEvent.
 */
package jsecdef;

/**
 * A change of a security definition dialog's field: which field and its new text.
 */
public class FieldUpdate {

    private final Fields m_field;
    private final String m_text;

    public FieldUpdate(Fields field, String text) {
        m_field = field;
        m_text = text;
    }

    public Fields getField() {
        return m_field;
    }

    public String getText() {
        return m_text;
    }
}
