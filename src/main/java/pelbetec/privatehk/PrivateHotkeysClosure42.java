package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientOrder;
import jclient.ClientSession;

import jexec.ExecutionMessage;

import jfix.FixMessage;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;
import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

class PrivateHotkeysClosure42 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure42(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.inverseFlowGuard();
      ClientOrder order = SelectionUtils.selectedOrder(component);
      if(!guard) {
         if(order == null) {
            AppUtils.info("select order first");
            return;
         }

         AppUtils.info("simulate exhausted short sale confirmation");
      }

      long clientOrderId = order.clientOrderId();
      // Tag 11 carries the client order id of the selected order
      FixMessage message = new FixMessage("".replace("", "11=" + clientOrderId));
      ExecutionMessage event = new ExecutionMessage(message, false);
      session.connection().inbound().process(message, event);
      if(!guard) {
         return;
      }

      AppUtils.info("select order first");
   }
}
