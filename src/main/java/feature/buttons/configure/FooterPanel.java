/*
 * Row of five buttons under the button table, each forwarding to one of the owner's handlers.
 * Edit, Duplicate and Remove are kept as fields so the static refresh can enable them from the
 * owner's current selection. New and Defaults are never disabled here.
 */
package feature.buttons.configure;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import trader.configuration.data.button.ConfigurableButtonForGridLayout;

/** The row under the button table: add a new button, edit, duplicate or remove the selected ones, or take the defaults. */
class FooterPanel extends JPanel {
    private final ButtonGroupConfigPanel m_owner;
    private final JButton m_edit = new JButton("Edit...");
    private final JButton m_duplicate = new JButton("Duplicate");
    private final JButton m_remove = new JButton("Remove");

    FooterPanel(ButtonGroupConfigPanel owner) {
        super(new FlowLayout(FlowLayout.LEFT));
        m_owner = owner;
        JButton create = new JButton("New...");
        create.addActionListener(e -> owner.onCreateNew());
        m_edit.addActionListener(e -> owner.onEdit());
        m_duplicate.addActionListener(e -> owner.onDuplicate());
        m_remove.addActionListener(e -> owner.onRemove());
        JButton defaults = new JButton("Defaults");
        defaults.addActionListener(e -> owner.onUseDefaults());
        add(create);
        add(m_edit);
        add(m_duplicate);
        add(m_remove);
        add(defaults);
    }

    /** Edit takes one accepted button; duplicate and remove take any selection. */
    static void refresh(FooterPanel panel) {
        List<ConfigurableButtonForGridLayout> selected = panel.m_owner.getSelectedButtons();
        // Edit is enabled only for exactly one selected button that allAccepted approves. Two
        // selected buttons disable it even if both are accepted.
        panel.m_edit.setEnabled(selected.size() == 1 && panel.m_owner.allAccepted(selected));
        // Duplicate and Remove need only a non-empty selection.
        panel.m_duplicate.setEnabled(!selected.isEmpty());
        panel.m_remove.setEnabled(!selected.isEmpty());
    }
}
