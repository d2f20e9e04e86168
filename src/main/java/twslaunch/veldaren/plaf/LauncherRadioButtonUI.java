package twslaunch.veldaren.plaf;

import javax.swing.plaf.metal.MetalRadioButtonUI;

/**
 * Radio button delegate of the launcher's look, the base of the application's radio button UIs.
 */
public class LauncherRadioButtonUI extends MetalRadioButtonUI {
}
