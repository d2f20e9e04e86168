/*
 * Looks up the position of the selected row's contract for that row's account and logs its
 * quantity and its money traded since midnight. It then calls resetDaily on the position and logs
 * the same two figures again, so the effect of the reset can be compared. It needs daily PnL
 * support and a selected row whose contract is valid and has exchange info; otherwise it logs a
 * hint and stops.
 */
package pelbetec.privatehk;

import jalrotor.def.AccountSpec;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jexec.ExecPosition;

class SimulationMgrClosure282 extends PrivateHotkeyAction {
   final SimulationManager manager;

   SimulationMgrClosure282(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.loopGuardG();
      ClientSession client = getClientSession();
      // The support check runs only when the guard flag is set; when the flag is clear, the method
      // returns right after reading the selected row's contract.
      if (guard) {
         if (!client.getAccountInfo().supportsDailyPnl()) {
            super.getApplication().log("Daily PnL request is not supported");
            return;
         }

         client = getClientSession();
      }

      BaseRow row = client.getViewModel().getSelectedRow();
      MarketData contract = guard ? (row == null ? null : row.getContract()) : row.getContract();
      if (!guard) {
         return;
      }

      if (MarketData.isInvalid(contract) || contract.getExchangeInfo() == null) {
         super.getApplication().log("Please select valid contract");
         return;
      }

      AccountSpec spec = row.getAccountSpec();
      ExecPosition position = getClientSession().getPositionManager().get(spec, contract.getConId());
      // A missing position, or a position with no PnL, is reported as 0.0 instead of failing.
      double quantity = position == null ? 0.0 : position.getPosition();
      double moneyTraded = position == null || position.getPnl() == null ? 0.0 : position.getPnl().getMoneyTraded();
      super.getApplication().log("Selected ec:" + contract.getDisplayName(false) + ", conId:" + contract.getConId());
      super.getApplication().log("position=" + quantity + ", moneyTradedSinceMidnight=" + moneyTraded + ", accountSpec:" + spec);
      if (position != null) {
         position.resetDaily();
      }

      double quantityAfterReset = position == null ? 0.0 : position.getPosition();
      double moneyTradedAfterReset = position == null || position.getPnl() == null ? 0.0 : position.getPnl().getMoneyTraded();
      super.getApplication().log("Selected ec:" + contract.getDisplayName(false) + ", conId:" + contract.getConId());
      super.getApplication().log("positionAfterReset=" + quantityAfterReset + ", moneyTradedSinceMidnightAfterReset=" + moneyTradedAfterReset);
   }
}
