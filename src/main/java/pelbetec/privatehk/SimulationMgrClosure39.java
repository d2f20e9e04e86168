/*
 * Hotkey action that clears the active flag of the main window's status bar, undoing only the
 * active part of the enabling action.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure39 extends PrivateHotkeyAction {
   private final SimulationManager manager;
   SimulationMgrClosure39(SimulationManager simulationManager, String key) {
      super(key);
      this.manager = simulationManager;
   }

   @Override
   public void perform(ClientSession session, Component focus) {
     // Only clears the active flag, so the status bar stays enabled.
     this.getClient().getWindowManager().getMainWindow().getStatusBar().setActive(false);
   }
}
