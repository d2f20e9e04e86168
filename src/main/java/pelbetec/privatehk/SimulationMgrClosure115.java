/*
 * Hotkey action with a single step: it calls onPermissionsChanged on the permission listener held
 * by the controller's services and ignores the session, the component and the argument.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure115 extends PrivateHotkeyAction {
   final SimulationManager this$0;

   SimulationMgrClosure115(SimulationManager this$0, String name) {
      super(name);
      this.this$0 = this$0;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      // Notifies the permission listener as if permissions had changed; no permission is altered
      // here.
      this.getController().getServices().getPermissionListener().onPermissionsChanged();
   }
}
