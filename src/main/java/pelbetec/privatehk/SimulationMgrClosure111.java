/*
 * Hotkey action that passes its argument text to the command processor's process call and shows
 * the returned result in the output. The processor is reached through the controller's services on
 * every run.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure111 extends PrivateHotkeyAction {
   final SimulationManager this$0;

   SimulationMgrClosure111(SimulationManager this$0, String name) {
      super(name);
      this.this$0 = this$0;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      this.getOutput().show(this.getController().getServices().getCommandProcessor().process(this.getArgument()));
   }
}
