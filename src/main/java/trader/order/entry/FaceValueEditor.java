/*
 * A ten-column text field bound to a FaceValueField. refreshDisplay loads the text from the
 * field's integer. commit runs on Enter and on focus loss and writes the text back.
 * Integer.MAX_VALUE and empty text map to each other in both directions.
 */
package trader.order.entry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

import feature.configure.order.FaceValueField;

/**
 * Edits a bond size as its face value: it shows the field's count in the face value scale and
 * writes an entered face value back to the field as a count.
 */
public class FaceValueEditor extends JTextField
{
    private final FaceValueField m_field;

    public FaceValueEditor(FaceValueField field)
    {
        super(10);
        m_field = field;
        addActionListener(e -> commit());
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e)
            {
                commit();
            }
        });
    }

    public JComponent editorComponent()
    {
        return this;
    }

    public void refreshDisplay()
    {
        int size = m_field.getInteger();
        // The long cast truncates the face value to whole units, so 2500.9 shows as 2500.
        setText(size == Integer.MAX_VALUE ? "" : String.valueOf((long) m_field.faceValueForField(size)));
    }

    private void commit()
    {
        String text = getText().trim();
        try {
            // The entered face value is converted back to a count before it is stored.
            m_field.setValue(text.isEmpty() ? Integer.MAX_VALUE : m_field.faceValueFromField(Double.parseDouble(text)));
        } catch (NumberFormatException e) {
            // Text that is no number is replaced by the field's current value, so the typed text
            // is lost rather than kept.
            refreshDisplay();
        }
    }
}
