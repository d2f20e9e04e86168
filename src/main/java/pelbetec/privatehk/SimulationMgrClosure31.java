/*
 * Hotkey action built from the manager and a key, whose perform ignores its session and component
 * arguments.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyException;

class SimulationMgrClosure31 extends PrivateHotkeyAction {
   private final SimulationManager manager;
   /**
    * The key is passed to the superclass constructor as the action's name, as the sibling actions
    * do with their name or title.
    */
   SimulationMgrClosure31(SimulationManager manager, String key) {
      super(key);
      this.manager = manager;
   }


   @Override
   public void perform(ClientSession client, Component target) throws HotkeyException {
      // Only constructs a SimulationTask and keeps no reference to it.
      new SimulationTask();
   }
}
