/*
 * A Swing file chooser that names its dialog and its parts each time a dialog is made.
 */
package twslaunch.veldaren;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import com.ib.jolt.gui.components.FileChooserNames;

/** The application's file chooser: its dialog and parts carry the names of FileChooserNames. */
public class TwsFileChooser extends JFileChooser {

    public TwsFileChooser(File currentDirectory) {
        super(currentDirectory);
    }

    public TwsFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
    }

    /**
     * JFileChooser builds a new dialog on every show, so the naming runs each time, after the
     * superclass has built the dialog around the chooser.
     */
    @Override
    protected JDialog createDialog(Component parent) throws HeadlessException {
        JDialog dialog = super.createDialog(parent);
        dialog.setName(FileChooserNames.DIALOG_KEY);
        FileChooserNames.nameChooserParts(this);
        return dialog;
    }
}
