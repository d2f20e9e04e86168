/*
 * The checkbox belongs to one UI instance, so each pane needs its own MessageUI for its tick to be
 * read back.
 */
package feature.messages;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * An option pane look that adds a "Don't show this message again" box under the message of a
 * dismissable message.
 */
public class MessageUI extends BasicOptionPaneUI {
    private final JCheckBox m_dontShow = new JCheckBox("Don't show this message again");

    public JCheckBox getDontShowCheckBox() {
        return m_dontShow;
    }

    /**
     * False here, so only subclasses that return true get the checkbox.
     */
    protected boolean isDismissable() {
        return false;
    }

    @Override
    protected Container createMessageArea() {
        Container message = super.createMessageArea();
        if (!isDismissable()) {
            return message;
        }
        // An 8-pixel gap parts message and checkbox; the wrapper is not opaque, so the pane's
        // background shows through.
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setOpaque(false);
        panel.add(message, BorderLayout.CENTER);
        panel.add(m_dontShow, BorderLayout.SOUTH);
        return panel;
    }
}
