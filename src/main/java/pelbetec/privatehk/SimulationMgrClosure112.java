/*
 * Hotkey action that looks up the command processor through the controller's services on every
 * run, so it always uses the processor current at that moment, then shows the result of its query
 * call.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure112 extends PrivateHotkeyAction {
   final SimulationManager this$0;

   SimulationMgrClosure112(SimulationManager this$0, String name) {
      super(name);
      this.this$0 = this$0;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      // Same as the process action, but sends the argument through query and shows the result.
      this.getOutput().show(this.getController().getServices().getCommandProcessor().query(this.getArgument()));
   }
}
