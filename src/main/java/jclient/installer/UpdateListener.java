/*
 * Runs three installer steps in a fixed order once the update manager reports that start-up is
 * complete; an exception from one step skips the steps after it.
 */
package jclient.installer;

import jclient.UpdateManager;

/** At the end of the start-up: resets the channel and the nightly option, then applies the updates. */
final class UpdateListener implements UpdateManager.Listener {
    @Override
    public void startupCompleted() {
        InstallerSupport.resetChannelChecked();
        InstallerSupport.enableNightlyChecked();
        InstallerSupport.applyStartupUpdatesChecked();
    }
}
