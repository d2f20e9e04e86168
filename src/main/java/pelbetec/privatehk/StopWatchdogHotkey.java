/*
 * Stops the shared watchdog manager from the PbData singleton's services; the session and source
 * component are not consulted.
 */
package pelbetec.privatehk;

import java.awt.Component;

import feature.pb.data.PbData;

import jclient.ClientSession;

class StopWatchdogHotkey extends PrivateHotkeyAction {
  StopWatchdogHotkey(SimulationManager manager, String path) { super(path); }

  @Override public void execute(ClientSession session, Component src) {
    PbData.getInstance().getServices().getWatchdogManager().stop();
  }
}
