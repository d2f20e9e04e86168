package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientOrder;
import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;
import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

class PrivateHotkeysClosure33 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure33(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.flowGuard();
      ClientOrder order = SelectionUtils.selectedOrder(component);
      if(guard) {
         if(order == null) {
            AppUtils.info("select order first");
            return;
         }

         AppUtils.info("" + order.details());
         return;
      }

      AppUtils.info("select order first");
   }
}
