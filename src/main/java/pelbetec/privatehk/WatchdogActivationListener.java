/*
 * On each watchdog activation, writes one line to the output log of the action that built the
 * listener, naming the model and the state it reported.
 */
package pelbetec.privatehk;

import feature.pb.data.BttState;
import feature.pb.data.WatchdogManager;

import jalrotor.def.AccountSpec;

/** Reports the state of the selected model's watchdog once it is activated. */
class WatchdogActivationListener implements WatchdogManager.ActivationListener {
    private final PrivateHotkeyAction m_action;

    WatchdogActivationListener(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void onActivated(AccountSpec model, BttState state) {
        m_action.output().log("Watchdog for " + model + ": " + state);
    }
}
