/*
 * Collects three text values for a news sources update in a modal Swing dialog. The constructor
 * builds a three-row label and field grid above right-aligned OK and Cancel buttons, then blocks
 * in setVisible until one of them disposes the dialog. Only after the constructor has returned
 * should callers read isCancelled and the trimmed field values. The fields keep their text after
 * dispose, so the getters still work on a closed dialog.
 */
package pelbetec.privatehk;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the values of a news sources update (tags 6824 and 6830, and the categories); it is
 * modal, so the values are there once the constructor returns.
 */
class NewsSourcesDialog extends JDialog {
    private final JTextField m_tag6824 = new JTextField(20);
    private final JTextField m_tag6830 = new JTextField(20);
    private final JTextField m_categories = new JTextField(20);
    /**
     * Starts as true, so closing the window by its frame button, which neither listener sees, also
     * counts as a cancel. Only OK clears it.
     */
    private boolean m_cancelled = true;

    NewsSourcesDialog(Frame owner) {
        // The true argument makes the dialog modal, which is what lets the constructor block at
        // setVisible until the user answers.
        super(owner, "News Sources", true);
        JPanel form = new JPanel(new GridLayout(3, 2, 4, 4));
        form.add(new JLabel("6824"));
        form.add(m_tag6824);
        form.add(new JLabel("6830"));
        form.add(m_tag6830);
        form.add(new JLabel("Categories"));
        form.add(m_categories);
        JButton ok = new JButton("OK");
        // The flag is set before dispose, so it is already false when the blocked setVisible call
        // returns.
        ok.addActionListener(e -> {
            m_cancelled = false;
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter in any field triggers OK, so a keyboard-only answer is not a cancel.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
        // For a modal dialog this call returns only after dispose, which is why the constructor
        // must be the last step of the setup.
        setVisible(true);
    }

    boolean isCancelled() {
        return m_cancelled;
    }

    String getTag6824Value() {
        // Surrounding blanks are dropped, so a field holding only spaces reads as the empty
        // string.
        return m_tag6824.getText().trim();
    }

    String getTag6830Value() {
        return m_tag6830.getText().trim();
    }

    String getCategories() {
        return m_categories.getText().trim();
    }
}
