/*
 * Stacks a label and then the given components in one column of a grid-bag panel, each
 * left-aligned and stretched to the panel's width.
 */
package veldaren;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** A label over a column of components, indented under it and spaced by a gap. */
class LabeledRadioGroup extends JPanel {
    LabeledRadioGroup(JComponent label, int indent, int gap, JComponent[] components, Object unused) {
        super(new GridBagLayout());
        setOpaque(false);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        add(label, constraints);
        // Set after the label is added, so only the components get the top gap and left indent;
        // gridx fixed at 0 with the default relative gridy puts each one below the last.
        constraints.insets = new Insets(gap, indent, 0, 0);
        for (JComponent component : components) {
            add(component, constraints);
        }
    }
}
