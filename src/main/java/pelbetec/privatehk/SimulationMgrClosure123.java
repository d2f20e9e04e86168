/*
 * Requests one side of a contract's muni deep book at a fixed depth and shows the contract in the
 * main frame. The side comes from a caller-supplied AtomicBoolean that persists across
 * invocations. The contract is chosen as in the other simulation actions: selected row first, then
 * the manager's stored contract.
 */
package pelbetec.privatehk;

import generictick.MuniDeepBookData;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicBoolean;

import jclient.ClientSession;
import jclient.Contract;
import jclient.TableRow;

class SimulationMgrClosure123 extends PrivateHotkeyAction {
   /**
    * True means the next request uses the BID side; false means it uses ASK. The flag is shared
    * with whoever created this action.
    */
   final AtomicBoolean bidSide;
   final SimulationManager manager;

   SimulationMgrClosure123(SimulationManager manager, String name, AtomicBoolean bidSide) {
      super(name);
      this.manager = manager;
      this.bidSide = bidSide;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean disabled = PrivateHotkeyAction.isDisabled();
      TableRow row = this.getApp().getActiveTable().getSelectedRow();
      if(!disabled && row == null && SimulationManager.getSelectedContract(this.manager) == null) {
         this.getLogger().log("Select some symbol row with a ticker in table");
         return;
      }

      Contract contract;
      if(!disabled && row == null) {
         contract = SimulationManager.getSelectedContract(this.manager);
      } else {
         contract = row.getContract();
      }

      BookListener listener = new BookListener();
      // The side is read before the flag flips, so a true flag requests BID now and stores false,
      // and the next call requests ASK. When disabled, the flag is not flipped and the same side
      // repeats.
      MuniDeepBookData.Type type = this.bidSide.get() ? MuniDeepBookData.Type.BID : MuniDeepBookData.Type.ASK;
      // alternate between bid and ask on each invocation
      boolean bid = this.bidSide.get();
      if(!disabled) {
         bid = !bid;
      }

      this.bidSide.set(bid);
      // The depth is fixed at 10000 here, unlike the parameter-driven size in the ask-only action.
      contract.getMuniDeepBook().request(type, 10000L, listener);
      session.getMainFrame().showContract(contract);
      if(!disabled) {
         return;
      }

      this.getLogger().log("Select some symbol row with a ticker in table");
   }
}
