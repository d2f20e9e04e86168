/*
 * Lays out a text area with Send and Cancel buttons. Send writes the text, tagged with the owner's
 * build number, to the error log and closes the dialog; Cancel only closes it.
 */
package app.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import feature.error.ErrorReportDialog;

/** Lets the user describe a problem of the risk tools; the text goes to the program's log. */
final class ProblemReportDialog extends ErrorReportDialog {
	private static final long serialVersionUID = 1L;

	ProblemReportDialog(ViewUtils owner, Window parent) {
		super(parent, "Report a Problem");
		JTextArea text = new JTextArea(8, 40);
		JButton send = new JButton("Send");
		JButton cancel = new JButton("Cancel");
		send.addActionListener(e -> {
			// The text is logged exactly as typed, even when empty, as one entry tagged with the
			// build number.
			jutils.AppUtils.logError("Risk Navigator problem report (build " + owner.getBuildNo() + "): " + text.getText());
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(send);
		buttons.add(cancel);
		getContentPane().add(new JLabel("Describe the problem:"), BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Packing first gives the dialog its size, which setLocationRelativeTo needs to centre it
		// over the parent.
		pack();
		setLocationRelativeTo(parent);
	}
}
