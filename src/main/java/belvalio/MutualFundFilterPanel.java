/*
 * Lists the given fund families in a combo box beside a label. When the user picks one, its name
 * goes to the dialog as a SELECTION change through fireChange.
 */
package belvalio;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import jsecdef.Fields;
import jsecdef.FilterPanel;
import jsecdef.SecDefDialog;

import ji18n.Language;

/**
 * The filter row of the mutual fund dialog: choosing a fund family asks for the funds of that family.
 */
public class MutualFundFilterPanel extends FilterPanel {

    private final JComboBox<String> m_families = new JComboBox<String>();

    public MutualFundFilterPanel(SecDefDialog dialog, List<String> fundFamilies) {
        super(dialog);
        setLayout(new FlowLayout(FlowLayout.LEFT));
        // A null list leaves the combo box empty instead of failing.
        if (fundFamilies != null) {
            for (String family : fundFamilies) {
                m_families.addItem(family);
            }
        }
        // Cleared after filling so that no family is preselected; getSelectedFamily returns null
        // until the user picks one.
        m_families.setSelectedIndex(-1);
        // The listener is added only after filling and clearing, so those steps send no change to
        // the dialog.
        m_families.addActionListener(e -> {
            Object family = m_families.getSelectedItem();
            // A cleared selection gives null, which is not sent.
            if (family != null) {
                fireChange(Fields.SELECTION, family.toString());
            }
        });
        add(new JLabel(Language.get("Fund_family")));
        add(m_families);
    }

    public String getSelectedFamily() {
        return (String) m_families.getSelectedItem();
    }
}
