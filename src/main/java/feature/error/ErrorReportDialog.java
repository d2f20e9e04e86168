/*
 * A dialog base class: the no-argument form makes an ownerless dialog, and the other sets the
 * owner window and title.
 */
package feature.error;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * Base of the dialogs through which the user reports a problem.
 */
public class ErrorReportDialog extends JDialog {

    public ErrorReportDialog() {
    }

    public ErrorReportDialog(Window owner, String title) {
        super(owner, title);
    }
}
