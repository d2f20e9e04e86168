package feature.configure;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * The configuration dialog's window, which look-and-feel code tells apart from tool windows.
 */
public class ConfigureDialog extends JDialog {

    public ConfigureDialog(Window owner) {
        super(owner, "Global Configuration", ModalityType.MODELESS);
    }
}
