package veldaren.plaf;

import javax.swing.UIDefaults;

/**
 * Puts the look and feel's own entries into the defaults table of the current theme.
 */
public interface DefaultsInstaller {
    void installDefaults(UIDefaults table);
}
