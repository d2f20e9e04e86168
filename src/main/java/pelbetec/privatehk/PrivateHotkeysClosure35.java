package pelbetec.privatehk;

import feature.pnl.DailyPnLCalculator;

import jalrotor.def.AccountSpec;

import java.awt.Component;
import java.util.TimeZone;

import jclient.ClientSession;
import jclient.MarketData;

import jexec.Position;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;
import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

class PrivateHotkeysClosure35 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure35(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.flowGuard();
      PrivateHotkeys.logger().info("Executing Hotkey: VK_9: Print Price-at-midnight");
      AccountSpec account = session.currentAccount();
      if(guard) {
         if(!AccountSpec.isEmpty(account)) {
            if(account.isAccount() || account.isModel()) {
               MarketData contract = SelectionUtils.selectedContract(component);
               if(!MarketData.isNull(contract)) {
                  if(!contract.isCombo()) {
                     PrivateHotkeys.logger().info("Hotkey: Print Price-at-midnight: called for account={} conid={} ec={}", new Object[]{account, Integer.valueOf(contract.conid()), contract.ec()});
                     Position position = session.positions().find(account, contract.conid());
                     if(position == null) {
                        PrivateHotkeys.logger().error("account has no position in contract");
                        return;
                     }

                     DailyPnLCalculator calculator = position.dailyPnl();
                     if(calculator != null) {
                        AppUtils.showMessage(component, calculator.priceAtMidnight(TimeZone.getDefault().getID()));
                        return;
                     }

                     PrivateHotkeys.logger().error("DailyPnLCalculator not created for contract");
                     return;
                  }
               }

               PrivateHotkeys.logger().error("select non-combo contract first");
               return;
            }
         }

         PrivateHotkeys.logger().error("subscribe to an account / model first");
      }

   }
}
