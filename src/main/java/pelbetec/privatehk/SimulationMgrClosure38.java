/*
 * Hotkey action that switches the main window's status bar on by setting both its enabled and its
 * active flag.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure38 extends PrivateHotkeyAction {
   private final SimulationManager manager;
   SimulationMgrClosure38(SimulationManager simulationManager, String key) {
     super(key);
     this.manager = simulationManager;
   }

   @Override
   public void perform(ClientSession session, Component focus) {
     // Both enables the status bar and marks it active; the counterpart action only clears active.
     this.getClient().getWindowManager().getMainWindow().getStatusBar().setEnabled(true);
     // Each step walks from the window manager again to reach the same status bar.
     this.getClient().getWindowManager().getMainWindow().getStatusBar().setActive(true);
   }
}
