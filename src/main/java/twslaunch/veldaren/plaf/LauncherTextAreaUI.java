package twslaunch.veldaren.plaf;

import javax.swing.plaf.basic.BasicTextAreaUI;

/**
 * Text area delegate of the launcher's look, the base of the application's text area UI.
 */
public class LauncherTextAreaUI extends BasicTextAreaUI {
}
