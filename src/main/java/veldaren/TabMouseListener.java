/*
 * Sends a release on the new-tab index, or a right-button release on any tab, to the pane's click
 * dispatch.
 */
package veldaren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A click on the "+" tab, or a right click on any tab, goes to the pane's click actions.
 */
class TabMouseListener extends MouseAdapter {
    final NewTabbedPane pane;

    TabMouseListener(NewTabbedPane pane, ConstructorToken token) {
        this.pane = pane;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        int index = pane.indexAtLocation(e.getX(), e.getY());
        // indexAtLocation gives -1 off the tabs, so a right click on empty tab area is ignored.
        if (pane.isNewTabIndex(index) || (index >= 0 && SwingUtilities.isRightMouseButton(e))) {
            pane.dispatchClick(e);
        }
    }
}
