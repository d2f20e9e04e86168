/*
 * Runnable that makes an already built DVP dialog visible when run and holds only that dialog.
 */
package jalrotor.portfolio;

import jalrotor.DvpDialog;

/** Shows a built DVP dialog. */
class DvpDialogShower implements Runnable {
    private final DvpDialog m_dialog;

    DvpDialogShower(DvpDialog dialog) {
        m_dialog = dialog;
    }

    @Override
    public void run() {
        m_dialog.setVisible(true);
    }
}
