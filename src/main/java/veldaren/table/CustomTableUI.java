/*
 * A BasicTableUI subclass that is the shared base of the data tables' UIs.
 */
package veldaren.table;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Table UI of the data tables, the base that their own table UIs extend.
 */
public class CustomTableUI extends BasicTableUI {

    public static ComponentUI createUI(JComponent c) {
        // Each table gets its own new instance.
        return new CustomTableUI();
    }
}
