package jclient;

import jalrotor.AccountEvent;
import jalrotor.AccountListenerAdapter;
import jutils.AppUtils;

/**
 * Each account event schedules a FrameRelayoutTask through AppUtils.invokeLater rather than reloading
 * inline.
 */
class ReloadListener extends AccountListenerAdapter {
    final TraderFrame owner;

    ReloadListener(TraderFrame target) {
        owner = target;
    }

    @Override
    public void onEvent(AccountEvent event) {
        AppUtils.invokeLater(new FrameRelayoutTask(this));
    }
}
