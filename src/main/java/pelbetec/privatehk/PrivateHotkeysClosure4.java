package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

import jutils.AppUtils;

class PrivateHotkeysClosure4 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure4(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.flowGuard();
      MarketData contract = session.contractSelection().selected();
      if(guard) {
         if(contract == null) {
            AppUtils.info("select ec");
            return;
         }
      }

      if(!contract.details().hasDividends(contract)) {
         AppUtils.info("no dividends for selection");
         if(guard) {
            return;
         }
      }

      session.dividends().request(contract, new DividendsListener(this));
   }
}
