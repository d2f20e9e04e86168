/*
 * Popup menu listener that schedules a PopupRepaintTask each time the popup is about to show;
 * hiding and cancelling do nothing.
 */
package veldaren.plaf;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import jutils.AppUtils;

class PopupRepaintListener implements PopupMenuListener {
    final PopupHost owner;

    PopupRepaintListener(PopupHost popupHost) {
        this.owner = popupHost;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent popupMenuEvent) {
        // The repaint is scheduled through AppUtils.runLater instead of being done during the
        // becoming-visible notification.
        AppUtils.runLater(new PopupRepaintTask(this));
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent popupMenuEvent) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent popupMenuEvent) {
    }
}
