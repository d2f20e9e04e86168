/*
 * Opens the session's current selection through its selection opener with the default origin. Any
 * exception thrown while opening is logged here rather than passed back to the hotkey caller.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.selection.OpenActionOrigin;

import jutils.AppUtils;

class SimulationMgrClosure93 extends PrivateHotkeyAction {
  final SimulationManager simulationManager;

  SimulationMgrClosure93(SimulationManager simulationManager, String name) {
    super(name);
    this.simulationManager = simulationManager;
  }

  @Override
  public void perform(ClientSession session, Component component) {
    try {
      session.getFeatures().getSelectionOpener().open(OpenActionOrigin.DEFAULT);
    }
    catch (Exception e) {
      AppUtils.logError(e);
    }
  }
}
