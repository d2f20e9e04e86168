/*
 * Builds a non-modal dialog that reads the chart setting once, shows it in a label and closes with
 * its button. The text is fixed when the dialog is built and does not follow later changes to the
 * setting.
 */
package jextend.multichart;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jclient.ClientSession;

/** Shows whether the multi-chart setting of the chart windows is on, as it stood when opened. */
public class MultiChartDialog extends JDialog {

    public MultiChartDialog(Frame owner) {
        super(owner, "Multi-Chart", false);
        // Read once, here; ClientSession's instance and its settings must be available when the
        // dialog is built.
        boolean enabled = ClientSession.getInstance().getSettings().getChartSettings().isEnabled();
        JLabel label = new JLabel("Multi-chart is " + (enabled ? "enabled" : "disabled"));
        // A 10-pixel empty border on every side pads the label.
        label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JButton close = new JButton("Close");
        // dispose releases the dialog's window resources instead of only hiding it.
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(close);
        getContentPane().add(label, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack runs after the components are added, so the size fits them, and before
        // setLocationRelativeTo, which centres the dialog using that size.
        pack();
        setLocationRelativeTo(owner);
    }
}
