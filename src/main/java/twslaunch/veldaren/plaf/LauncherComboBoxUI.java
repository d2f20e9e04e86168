package twslaunch.veldaren.plaf;

import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Combo box delegate of the launcher's look, the base of the application's combo UI.
 */
public class LauncherComboBoxUI extends MetalComboBoxUI {
}
