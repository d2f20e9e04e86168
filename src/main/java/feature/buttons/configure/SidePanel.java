/*
 * Column of controls beside the button table, each forwarding to an owner handler: Up, Down, To
 * Cell, Placeholder, Clear Cell and the Enable all check box. Up, Down and To Cell are kept as
 * fields so the static refresh can enable them. Their state comes from the owner's selection and
 * its move checks. Placeholder, Clear Cell and the check box are never disabled here.
 */
package feature.buttons.configure;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import trader.configuration.data.button.ConfigurableButtonForGridLayout;

/**
 * The column beside the button table: move the selected buttons up or down, put them in the
 * grid's current cell, add a placeholder there or empty it, and switch all buttons on or off.
 */
class SidePanel extends JPanel {
    private final ButtonGroupConfigPanel m_owner;
    private final JButton m_up = new JButton("Up");
    private final JButton m_down = new JButton("Down");
    private final JButton m_assign = new JButton("To Cell");
    private final JCheckBox m_enableAll = new JCheckBox("Enable all", true);

    SidePanel(ButtonGroupConfigPanel owner) {
        super(new BorderLayout());
        m_owner = owner;
        // One column with any number of rows and a 4 pixel vertical gap. It is placed at NORTH so
        // the controls keep their natural height.
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
        m_up.addActionListener(e -> owner.moveSelected(true));
        m_down.addActionListener(e -> owner.moveSelected(false));
        m_assign.addActionListener(e -> owner.onAssignToCell());
        JButton placeholder = new JButton("Placeholder");
        placeholder.addActionListener(e -> owner.onAddPlaceholder());
        JButton clear = new JButton("Clear Cell");
        clear.addActionListener(e -> owner.onClearCell());
        // The check box takes the owner's answer as its state, so a declined confirmation can undo
        // the click.
        m_enableAll.addActionListener(e -> m_enableAll.setSelected(owner.confirmAndApply(m_enableAll.isSelected())));
        buttons.add(m_up);
        buttons.add(m_down);
        buttons.add(m_assign);
        buttons.add(placeholder);
        buttons.add(clear);
        buttons.add(m_enableAll);
        add(buttons, BorderLayout.NORTH);
    }

    static void refresh(SidePanel panel) {
        List<ConfigurableButtonForGridLayout> selected = panel.m_owner.getSelectedButtons();
        panel.m_up.setEnabled(panel.m_owner.canMoveUp(selected));
        panel.m_down.setEnabled(panel.m_owner.canMoveDown(selected));
        panel.m_assign.setEnabled(!selected.isEmpty());
    }
}
