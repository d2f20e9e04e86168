/*
 * A modal dialog with a caption field prefilled from the button; OK is enabled only when the
 * catalog accepts the button. OK trims the field, writes the text to the button's presentation (an
 * empty caption becomes null) and records OK_OPTION. Cancel or closing the window keeps the
 * starting CANCEL_OPTION. showDialog blocks in setVisible because the dialog is modal, and then
 * returns the recorded result.
 */
package trader.configuration.data.button;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;
import trader.configuration.data.ButtonCatalog;

/**
 * The dialog that edits one button of a button bar: its caption. Mode 1 configures a new button, mode 2 an
 * existing one; OK (JOptionPane.OK_OPTION) applies the caption, cancel leaves the button as it was.
 */
public class ButtonEditDialog extends JDialog
{
    public static final int CREATE_NEW = 1;
    public static final int CONFIGURE = 2;

    private final ConfigurableButton m_button;
    private final JTextField m_caption = new JTextField(20);
    private int m_result = JOptionPane.CANCEL_OPTION;

    public ButtonEditDialog(ButtonsConfig buttons, JDialog owner, ConfigurableButton button, ButtonCatalog catalog,
            int mode)
    {
        // Only CREATE_NEW changes the title. Any other mode value, CONFIGURE included, gets the
        // configure title.
        super(owner, mode == CREATE_NEW ? "New Button" : "Configure Button", true);
        m_button = button;
        m_caption.setText(button.getCaption());

        JPanel fields = new JPanel(new BorderLayout(6, 0));
        fields.setBorder(new EmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel(new ColumnTag("CAPTION").getText()), BorderLayout.WEST);
        fields.add(m_caption, BorderLayout.CENTER);

        JButton ok = new JButton(TagConstants.OK.getText());
        // Checked once at construction, so editing the caption never enables OK later.
        ok.setEnabled(button.isAccepted(catalog));
        ok.addActionListener(e -> apply());
        JButton cancel = new JButton(TagConstants.CANCEL.getText());
        cancel.addActionListener(e -> dispose());
        JPanel actions = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        actions.add(ok);
        actions.add(cancel);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(actions, BorderLayout.SOUTH);
        // Pressing Enter in the caption field triggers OK through the default button.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
    }

    private void apply()
    {
        String caption = m_caption.getText().trim();
        // With no presentation the caption is dropped, yet the result is still OK_OPTION.
        if (m_button.getPresentation() != null) {
            // For example, "  Buy  " becomes "Buy", and a blank field clears the caption to null.
            m_button.getPresentation().setCaption(caption.isEmpty() ? null : caption);
        }
        m_result = JOptionPane.OK_OPTION;
        dispose();
    }

    /** Shows the dialog until it is closed; OK_OPTION when the user applied the edit. */
    public int showDialog()
    {
        setVisible(true);
        // Reached once dispose or the window close has hidden the modal dialog.
        return m_result;
    }
}
