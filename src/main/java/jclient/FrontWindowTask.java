/*
 * Callback that, on activation, activates the given TraderFrame and calls toFront on it only when
 * bringToFront was set.
 */
package jclient;

import feature.pnl.PnlCallback;

class FrontWindowTask extends PnlCallback {
    final boolean bringToFront;
    final TraderFrame owner;

    FrontWindowTask(TraderFrame target, boolean bringToFront) {
        owner = target;
        this.bringToFront = bringToFront;
    }

    @Override
    public void onActivate() {
        TraderFrame.activate(owner);
        if (!bringToFront) {
            return;
        }
        owner.toFront();
    }
}
