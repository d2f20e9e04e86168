/*
 * Shows a three-state value through a plain JCheckBox. Selected shows the box ticked and enabled,
 * indeterminate shows it ticked but disabled, and not selected shows it unticked. m_state changes
 * only through updateState, which the constructor also uses. Callers hear clicks through the mouse
 * listener passed in, which is attached to both the box and the label.
 */
package feature.selector;

import java.awt.FlowLayout;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A check box with a third, indeterminate state (shown as a disabled tick) and a label.
 */
public class LabeledTristateCheckBox extends JPanel {
    private final JCheckBox m_box = new JCheckBox();
    private final JLabel m_label;
    private TristateCheckBox$State m_state;

    public LabeledTristateCheckBox(String label, Icon icon, TristateCheckBox$State state, MouseListener mouseListener) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        setOpaque(false);
        m_label = new JLabel(label, icon, JLabel.LEFT);
        m_box.setOpaque(false);
        add(m_box);
        add(m_label);
        if (mouseListener != null) {
            m_box.addMouseListener(mouseListener);
            m_label.addMouseListener(mouseListener);
        }
        updateState(state);
    }

    public TristateCheckBox$State getState() {
        return m_state;
    }

    public void updateState(TristateCheckBox$State state) {
        // A null state falls back to NOT_SELECTED, so getState never returns null.
        m_state = state != null ? state : TristateCheckBox$State.NOT_SELECTED;
        m_box.setSelected(m_state != TristateCheckBox$State.NOT_SELECTED);
        m_box.setEnabled(m_state != TristateCheckBox$State.INDETERMINATE);
    }
}
