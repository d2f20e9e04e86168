package twslaunch.veldaren.plaf;

import javax.swing.plaf.metal.MetalCheckBoxUI;

/**
 * Check box delegate of the launcher's look, the base of the application's check box UI.
 */
public class LauncherCheckBoxUI extends MetalCheckBoxUI {
}
