/*
 * Wraps one text field in a border-layout panel. setInlineMode swaps the field's border.
 */
package trader.permticket.flowline;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The editor of a flow-line cell: a field that, painted inline over the cell, drops its border. */
public class FlowlineEditor extends JPanel
{
    private final JTextField m_field = new JTextField();

    public FlowlineEditor()
    {
        super(new BorderLayout());
        add(m_field, BorderLayout.CENTER);
    }

    public void setInlineMode(boolean inlineMode)
    {
        // The normal border is taken from a fresh JTextField, so leaving inline mode restores the
        // look-and-feel default.
        m_field.setBorder(inlineMode ? BorderFactory.createEmptyBorder() : new JTextField().getBorder());
    }
}
