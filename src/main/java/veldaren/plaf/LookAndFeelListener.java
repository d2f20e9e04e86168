/*
 * Listens for look-and-feel changes and asks each top-level frame whose root pane uses
 * JtsRootPaneUI to refresh. Frames come from Frame.getFrames, which covers frames the application
 * created whether or not they are shown.
 */
package veldaren.plaf;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.RootPaneContainer;
import javax.swing.plaf.RootPaneUI;

public class LookAndFeelListener implements PropertyChangeListener {
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        boolean flagTwo = DisplayFlags.isFlagTwo();
        boolean flag = "lookAndFeel".equals(evt.getPropertyName());
        // With flagTwo on, other property names are ignored and only a JtsLookAndFeel new value
        // counts.
        if (flagTwo) {
            if (!flag) {
                return;
            }
            flag = evt.getNewValue() instanceof JtsLookAndFeel;
        }
        if (flag) {
            RootPaneContainer root;
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++) {
                // Frames that are not a RootPaneContainer, such as plain AWT frames, are skipped.
                if (flagTwo && !(frames[i] instanceof RootPaneContainer)) {
                    continue;
                }
                root = (RootPaneContainer) frames[i];
                // With flagTwo off, the loop stops at the first frame without refreshing anything.
                if (!flagTwo) {
                    return;
                }
                if (root != null && root.getRootPane() != null) {
                    RootPaneUI ui = root.getRootPane().getUI();
                    // Root panes that use another UI delegate are left as they are.
                    if (ui instanceof JtsRootPaneUI) {
                        ((JtsRootPaneUI) ui).refresh();
                    }
                }
            }
        }
    }
}
