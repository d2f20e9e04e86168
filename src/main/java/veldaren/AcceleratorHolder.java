/*
 * Gives HotkeyBinding access to an owner's keyboard accelerator and its input maps.
 */
package veldaren;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

public interface AcceleratorHolder {
    KeyStroke getAccelerator();

    void setAccelerator(KeyStroke keyStroke);

    InputMap getInputMap(int condition);
}
