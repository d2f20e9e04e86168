/*
 * Menu bar delegate whose createUI gives each menu bar its own new instance, ignoring the
 * component passed in.
 */
package veldaren.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class JtsMenuBarUI extends AppMenuBarUI {

    public static ComponentUI createUI(JComponent c) {
        return new JtsMenuBarUI();
    }
}
