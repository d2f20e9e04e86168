package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;
import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;
import jutils.DateTimeParser;

class PrivateHotkeysClosure34 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure34(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.flowGuard();
      MarketData contract = SelectionUtils.selectedContract(component);
      if(contract != null) {
         try {
            String extra = "";
            String date = DateTimeParser.currentDate();
            ClientSession.instance().connection().contractService()
                  .requestDetails(contract.conid(), contract.symbol(), contract.secType(), contract.details(), contract.exchange(), extra, date, new ContractDataHandler(this.hotkeys, extra, date, contract));
            return;
         } catch (Exception e) {
            AppUtils.error(e);
            if(guard) {
               return;
            }
         }
      }

      AppUtils.info("select contract first");
   }
}
