/*
 * A field descriptor whose editor is a combo box over the given choices.
 */
package pelbetec.privatehk;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * A message field whose value the user picks from fixed choices.
 */
class ChoiceField extends FieldDescriptor {
    private final String[] m_choices;

    ChoiceField(int tag, String label, String... choices) {
        super(tag, label);
        m_choices = choices;
    }

    String[] getChoices() {
        return m_choices;
    }

    @Override
    JComponent createEditor() {
        return new JComboBox<>(m_choices);
    }

    @Override
    String toFix(JComponent editor) {
        // Expects the editor made by createEditor, since any other component fails the cast; with
        // no choices the selected item is null.
        return format(((JComboBox<?>) editor).getSelectedItem());
    }
}
