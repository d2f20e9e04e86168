/*
 * Requests the ask side of a contract's muni deep book and then shows that contract in the main
 * frame. The contract comes from the selected table row, or from the manager's stored contract
 * when no row is selected. The requested size comes from the hotkey parameters. When isDisabled()
 * is true, the request still runs with the row's contract and the raw parameters, and the prompt
 * is logged afterwards.
 */
package pelbetec.privatehk;

import generictick.MuniDeepBookData;

import java.awt.Component;

import jclient.ClientSession;
import jclient.Contract;
import jclient.TableRow;

import jutils.AppUtils;

class SimulationMgrClosure122 extends PrivateHotkeyAction {
   final SimulationManager manager;

   SimulationMgrClosure122(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean disabled = PrivateHotkeyAction.isDisabled();
      TableRow row = this.getApp().getActiveTable().getSelectedRow();
      // The contract is resolved in this order: selected row first, then the stored contract; if
      // both are missing, the method logs and stops.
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
      MuniDeepBookData.Type type = MuniDeepBookData.Type.ASK;
      String size;
      // Parameters that are blank in the enabled path are replaced by AppUtils.EMPTY before
      // parsing.
      if(disabled) {
         size = this.getParams();
      } else if(AppUtils.isBlank(this.getParams())) {
         size = AppUtils.EMPTY;
      } else {
         size = this.getParams();
      }

      // a size that is not a number requests the largest possible size
      try {
         // For example, "500" requests 500, while "3000000000" exceeds int range and goes to the
         // Long.MAX_VALUE request.
         contract.getMuniDeepBook().request(type, Integer.parseInt(size), listener);
      } catch (NumberFormatException e) {
         contract.getMuniDeepBook().request(type, Long.MAX_VALUE, listener);
      }

      // The contract is shown only after the book request has been issued.
      session.getMainFrame().showContract(contract);
      if(!disabled) {
         return;
      }

      this.getLogger().log("Select some symbol row with a ticker in table");
   }
}
