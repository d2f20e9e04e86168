/*
 * Describes one message field: createEditor gives a text field, and toFix turns that editor's text
 * into a tag=value fragment, so toFix must get an editor this descriptor created.
 */
package pelbetec.privatehk;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * One field of a message that a console dialog builds: its tag, the label the dialog shows, and
 * the editor the user types its value into.
 */
class FieldDescriptor {
    private final int m_tag;
    private final String m_label;

    FieldDescriptor(int tag, String label) {
        m_tag = tag;
        m_label = label;
    }

    int getTag() {
        return m_tag;
    }

    String getLabel() {
        return m_label;
    }

    JComponent createEditor() {
        return new JTextField(20);
    }

    /** The "tag=value" text of the editor's value, with the separator after it; empty when no value is given. */
    String toFix(JComponent editor) {
        return format(((JTextField) editor).getText());
    }

    String format(Object value) {
        String text = value != null ? value.toString().trim() : "";
        // The text is trimmed: tag 55 with " X " gives "55=X|", while blank or null gives an empty
        // string, so the field is left out.
        return text.isEmpty() ? "" : m_tag + "=" + text + "|";
    }
}
