/*
 * Shows the window settings for the session's main frame through
 * WindowSettingsMainContainerHelper, ignoring both the hotkey parameter and the component it is
 * given.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import belvalio.WindowSettingsMainContainerHelper;

class SimulationMgrClosure95 extends PrivateHotkeyAction {
  final SimulationManager simulationManager;

  SimulationMgrClosure95(SimulationManager simulationManager, String name) {
    super(name);
    this.simulationManager = simulationManager;
  }

  @Override
  public void perform(ClientSession session, Component component) {
    WindowSettingsMainContainerHelper.showSettings(session.getMainFrame());
  }
}
