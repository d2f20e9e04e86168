/*
 * Describes one message the user can silence, and shows it in a modal option pane. Every display
 * goes through ask, which builds the pane with a dismissable MessageUI and waits for the dialog to
 * close. If the "don't show again" box was ticked, ask then switches the message off. The enabled
 * flag is that switch: show and update skip a disabled message and confirm treats it as agreed,
 * while simulate and showChoice ignore it.
 */
package feature.messages;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jclient.ApplicationMode;

import trader.common.tag.ColumnTag;

/**
 * A message that the program shows in some situations and that the user can switch off ("don't
 * show again"). Kind 1 is information, 2 a feature notice, 3 a question.
 */
public class MessageType {
    /**
     * The kind picks the icon in ask, where QUESTION gets the question icon, and update shows only
     * FEATURE messages.
     */
    public static final int INFO = 1;
    public static final int FEATURE = 2;
    public static final int QUESTION = 3;

    private final int m_id;
    private final int m_kind;
    private final ColumnTag m_tag;
    private final ApplicationMode m_mode;
    private boolean m_enabled = true;
    private boolean m_visible = true;

    public MessageType(int id, int kind, ColumnTag tag, ApplicationMode mode) {
        m_id = id;
        m_kind = kind;
        m_tag = tag;
        m_mode = mode;
    }

    public int getId() {
        return m_id;
    }

    public int getKind() {
        return m_kind;
    }

    public ColumnTag getTag() {
        return m_tag;
    }

    public ApplicationMode getMode() {
        return m_mode;
    }

    /** Whether the message is still shown (the user has not switched it off). */
    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    public void setShowAgain(boolean showAgain) {
        setEnabled(showAgain);
    }

    /** Whether the message is listed in the messages configuration. */
    public boolean isVisible() {
        return m_visible;
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
    }

    public String getText(Object... args) {
        return args.length == 0 ? m_tag.getText() : m_tag.format(args);
    }

    public void show() {
        show(null);
    }

    public void show(Component parent) {
        if (m_enabled) {
            ask(parent, getText(), JOptionPane.DEFAULT_OPTION);
        }
    }

    /** Shows the text with the ids and feature it concerns; true once shown. */
    public boolean show(Component parent, String message, Object ids, Object feature) {
        if (!m_enabled) {
            return false;
        }
        ask(parent, message, JOptionPane.DEFAULT_OPTION);
        return true;
    }

    /** Asks the question over no particular window. */
    public boolean confirm(Object... args) {
        // The cast resolves the call to the Component overload, which receives args as its array.
        return confirm((Component) null, args);
    }

    /** Asks the question, the text filled with the arguments; true when the user agrees or has switched the question off. */
    public boolean confirm(Component parent, Object... args) {
        // A silenced question counts as agreed: if the user ticks the box and answers No, that
        // call returns false but every later one returns true without asking.
        if (!m_enabled) {
            return true;
        }
        return ask(parent, getText(args), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /** Lets the user pick one of the choices; null when cancelled. */
    public Object showChoice(Component parent, Object[] choices, String message) {
        // Shown even when the message is disabled; the first choice is preselected, and with null
        // or no choices nothing is.
        return JOptionPane.showInputDialog(parent, message, m_tag.getText(), JOptionPane.QUESTION_MESSAGE, null,
            choices, choices != null && choices.length > 0 ? choices[0] : null);
    }

    /** Shows the message again, as a test of how it looks. */
    public void simulate() {
        ask(null, getText(), JOptionPane.DEFAULT_OPTION);
    }

    /** Called when the thing the message tells about has changed; a feature notice is shown then. */
    public void update() {
        if (m_kind == FEATURE && m_visible) {
            show();
        }
    }

    private int ask(Component parent, String text, int optionType) {
        // A yes/no pane always gets the question icon, so confirm on an INFO message still shows
        // one.
        int messageType = m_kind == QUESTION || optionType == JOptionPane.YES_NO_OPTION ? JOptionPane.QUESTION_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        JOptionPane pane = new JOptionPane(text, messageType, optionType);
        MessageUI ui = new MessageUI() {
            @Override
            protected boolean isDismissable() {
                return true;
            }
        };
        pane.setUI(ui);
        JDialog dialog = pane.createDialog(parent, m_tag.getText());
        // The dialog is modal, so this blocks until the user closes it; the checkbox and the
        // pane's value are read only afterwards.
        dialog.setVisible(true);
        dialog.dispose();
        if (ui.getDontShowCheckBox().isSelected()) {
            setEnabled(false);
        }
        Object value = pane.getValue();
        // A button press leaves an Integer; closing the window leaves another value, returned as
        // CLOSED_OPTION, which confirm counts as No.
        return value instanceof Integer ? (Integer) value : JOptionPane.CLOSED_OPTION;
    }
}
