/*
 * Reports the position in the selected row's contract and its money traded since midnight without
 * changing anything, looking the position up by contract id alone rather than by account. On the
 * path that does the work, it logs a hint and stops when daily PnL is unsupported or no valid
 * contract is selected.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jexec.ContractPosition;

class SimulationMgrClosure283 extends PrivateHotkeyAction {
   final SimulationManager manager;

   SimulationMgrClosure283(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      // With the guard flag set, the method reads the selected row's contract and returns before
      // logging anything; only the path with the flag clear checks support and logs.
      boolean guard = PrivateHotkeyAction.loopGuardF();
      ClientSession client = getClientSession();
      if (!guard) {
         if (!client.getAccountInfo().supportsDailyPnl()) {
            super.getApplication().log("Daily PnL request is not supported");
            return;
         }

         client = getClientSession();
      }

      BaseRow row = client.getViewModel().getSelectedRow();
      MarketData contract = guard ? row.getContract() : (row == null ? null : row.getContract());
      if (guard) {
         return;
      }

      if (MarketData.isInvalid(contract) || contract.getExchangeInfo() == null) {
         super.getApplication().log("Please select valid contract");
         return;
      }

      ContractPosition position = getClientSession().getPositionManager().get(contract.getConId());
      // A missing position or missing PnL data falls back to 0.0.
      double quantity = position == null ? 0.0 : position.getPosition();
      double moneyTraded = position == null || position.getPnl() == null ? 0.0 : position.getPnl().getMoneyTraded();
      super.getApplication().log("Selected ec:" + contract.getDisplayName(false) + ", conId:" + contract.getConId());
      super.getApplication().log("position=" + quantity + ", moneyTradedSinceMidnight=" + moneyTraded);
   }
}
