package feature.error;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * Base of the dialogs through which the user reports a problem.
 */
public class Guard extends JDialog {

    public Guard() {
    }

    public Guard(Window owner, String title) {
        super(owner, title);
    }
}
