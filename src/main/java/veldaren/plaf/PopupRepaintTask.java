/*
 * Deferred repaint of the popup menu held by the listener's PopupHost.
 */
package veldaren.plaf;

import javax.swing.JPopupMenu;

class PopupRepaintTask implements Runnable {
    final PopupRepaintListener listener;

    PopupRepaintTask(PopupRepaintListener popupRepaintListener) {
        this.listener = popupRepaintListener;
    }

    @Override
    public void run() {
        boolean flagTwo = DisplayFlags.isFlagTwo();
        JPopupMenu popupMenuInRenderer = PopupHost.popupOf(this.listener.owner);
        // With flagTwo on, a missing popup ends the task; otherwise the host's current popup,
        // which may be a different one, is what gets repainted.
        if (flagTwo) {
            if (popupMenuInRenderer == null) {
                return;
            }
            popupMenuInRenderer = PopupHost.currentPopupOf(this.listener.owner);
        }
        popupMenuInRenderer.repaint();
    }
}
