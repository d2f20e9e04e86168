/*
 * Sends a fixed test request over the session's connection with the constants shown and hands the
 * reply to a TestLogonCallback; any exception from the send is only logged by its message.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure279 extends PrivateHotkeyAction {
   final SimulationManager manager;

   SimulationMgrClosure279(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      try {
         session.getConnection().sendRequest(143975759, "IBIS", "Test", new TestLogonCallback(this));
      } catch (Exception e) {
         super.getApplication().log(e.getMessage());
      }

   }
}
