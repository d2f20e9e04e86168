package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.status.StatusMonitor;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;
import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

class PrivateHotkeysClosure45 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure45(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.flowGuard();
      MarketData contract = SelectionUtils.selectedContract(component);
      if(guard) {
         if(MarketData.isEmpty(contract)) {
            AppUtils.info("select contract first");
            return;
         }
      }

      StatusMonitor.showContract(contract);
      if(!guard) {
         AppUtils.info("select contract first");
      }

   }
}
