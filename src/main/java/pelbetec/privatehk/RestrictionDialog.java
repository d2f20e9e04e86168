/*
 * Builds a non-modal Swing form with one label and one editor per field descriptor in a two-column
 * grid. On OK, it joins each descriptor's toFix output for its own editor into one string for the
 * callback. Editors are created once and kept in an array indexed like the fields, so OK reads
 * values back from the same components the user edited. Cancel, and OK after the callback, dispose
 * of the dialog; Enter triggers OK as the default button.
 */
package pelbetec.privatehk;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog with one editor per message field; OK hands the callback the "tag=value|..." text of
 * the entered values and closes the dialog.
 */
class RestrictionDialog extends JDialog {

    RestrictionDialog(JFrame owner, String title, Consumer<String> callback, FieldDescriptor... fields) {
        // false makes the dialog non-modal, so the owner frame stays usable while it is open.
        super(owner, title, false);
        JComponent[] editors = new JComponent[fields.length];
        JPanel form = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.NORTHWEST;
        for (int i = 0; i < fields.length; i++) {
            editors[i] = fields[i].createEditor();
            c.gridy = i;
            c.gridx = 0;
            c.weightx = 0;
            c.weighty = 0;
            c.fill = GridBagConstraints.NONE;
            form.add(new JLabel(fields[i].getLabel()), c);
            c.gridx = 1;
            c.weightx = 1;
            // Group fields get vertical weight and fill both ways, so extra height goes to them,
            // while other editors only stretch horizontally.
            boolean group = fields[i] instanceof GroupField;
            c.weighty = group ? 1 : 0;
            c.fill = group ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
            form.add(editors[i], c);
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            StringBuilder message = new StringBuilder();
            for (int i = 0; i < fields.length; i++) {
                // No separator is added between parts; any delimiter must come from toFix itself.
                message.append(fields[i].toFix(editors[i]));
            }
            // The callback runs before dispose, so if it throws, the dialog stays open.
            callback.accept(message.toString());
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
    }
}
