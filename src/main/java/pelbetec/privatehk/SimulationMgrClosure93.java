package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.selection.OpenActionOrigin;

import jutils.AppUtils;

class SimulationMgrClosure93 extends PrivateHotkeyAction {
  final SimulationManager simulationManager;

  SimulationMgrClosure93(SimulationManager simulationManager, String paramString) {
    super(paramString);
    this.simulationManager = simulationManager;
  }

  @Override
  public void perform(ClientSession paramClientSession, Component paramComponent) {
    try {
      // Any failure while opening the selection is logged and not rethrown, so the hotkey never
      // propagates an exception.
      paramClientSession.getFeatures().getSelectionOpener().open(OpenActionOrigin.DEFAULT);
    }
    catch (Exception localException) {
      AppUtils.logError(localException);
    }
  }
}
