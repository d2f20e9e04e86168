package veldaren.plaf;

import java.awt.Container;

import javax.swing.JSplitPane;
import javax.swing.UIManager;

/**
 * Divider of the application's split panes; its one-touch buttons are placed by DividerLayout.
 */
public class JtsSplitPaneDivider extends SplitPaneDivider {

    public JtsSplitPaneDivider(JtsSplitPaneUI ui) {
        super(ui);
        // Set after super(ui), so it replaces any layout the base constructor installed.
        setLayout(new veldaren.plaf.DividerLayout(this, null));
    }

    static Container leadingButtonOf(JtsSplitPaneDivider d) {
        return d.leftButton;
    }

    static Container leadingColumnButtonOf(JtsSplitPaneDivider d) {
        return d.leftButton;
    }

    static Container leadingHiddenButtonOf(JtsSplitPaneDivider d) {
        return d.leftButton;
    }

    static Container leadingMinimumButtonOf(JtsSplitPaneDivider d) {
        return d.leftButton;
    }

    static Container leadingRowButtonOf(JtsSplitPaneDivider d) {
        return d.leftButton;
    }

    static Container leadingSizingButtonOf(JtsSplitPaneDivider d) {
        return d.leftButton;
    }

    static Container trailingButtonOf(JtsSplitPaneDivider d) {
        return d.rightButton;
    }

    static Container trailingColumnButtonOf(JtsSplitPaneDivider d) {
        return d.rightButton;
    }

    static Container trailingHiddenButtonOf(JtsSplitPaneDivider d) {
        return d.rightButton;
    }

    static Container trailingRowButtonOf(JtsSplitPaneDivider d) {
        return d.rightButton;
    }

    static JSplitPane splitPaneOf(JtsSplitPaneDivider d) {
        return d.splitPane;
    }

    static JSplitPane sizingSplitPaneOf(JtsSplitPaneDivider d) {
        return d.splitPane;
    }

    static JSplitPane expandableSplitPaneOf(JtsSplitPaneDivider d) {
        return d.splitPane;
    }

    static int orientationOf(JtsSplitPaneDivider d) {
        return d.orientation;
    }

    static int sizingOrientationOf(JtsSplitPaneDivider d) {
        return d.orientation;
    }

    static int buttonSizeOf(JtsSplitPaneDivider d) {
        return ONE_TOUCH_SIZE;
    }

    static int buttonOffsetOf(JtsSplitPaneDivider d) {
        return ONE_TOUCH_OFFSET;
    }

    static boolean centersButtons(JtsSplitPaneDivider d) {
        // Read from UIManager on every call, so a changed default is seen at the next call; a
        // missing key reads as false.
        return UIManager.getBoolean("SplitPane.centerOneTouchButtons");
    }
}
