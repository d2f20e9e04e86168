/*
 * Menu-bar delegate that replaces Swing's default background with the theme's
 * RootPane.bladeBackground color when the theme defines one.
 */
package veldaren.plaf;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * Menu bar of the application windows, painted in the palette's blade background.
 */
public class AppMenuBarUI extends BasicMenuBarUI {

    /**
     * Each menu bar gets its own delegate through createUI.
     */
    public static ComponentUI createUI(JComponent c) {
        return new AppMenuBarUI();
    }

    @Override
    protected void installDefaults() {
        // Super runs first because it installs the look-and-feel background that the next lines
        // replace. When the key is absent, the Basic background stays.
        super.installDefaults();
        if (UIManager.getColor("RootPane.bladeBackground") != null) {
            menuBar.setBackground(UIManager.getColor("RootPane.bladeBackground"));
        }
    }
}
