/*
 * A file chooser that only passes the given settings directory on to TwsFileChooser and adds
 * nothing else.
 */
package twslaunch.veldaren;

/** Chooser of workspace files to import or export, opened in the settings folder. */
public class WorkspaceFileChooser extends TwsFileChooser {

    public WorkspaceFileChooser(String settingsDirectory) {
        super(settingsDirectory);
    }
}
