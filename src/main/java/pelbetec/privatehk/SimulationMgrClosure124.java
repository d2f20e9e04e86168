/*
 * Logs whether the bond settings subscribe to net or raw prices for the selected contract. The
 * contract is resolved from the selected row or the manager's stored contract. When isDisabled()
 * is true, the settings are not read; the log line ends in two spaces and is followed by the
 * prompt.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.Contract;
import jclient.TableRow;

import twslaunch.jutils.Logger;

class SimulationMgrClosure124 extends PrivateHotkeyAction {
   final SimulationManager manager;

   SimulationMgrClosure124(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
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

      Logger logger = this.getLogger();
      StringBuilder builder = (new StringBuilder()).append("useBondNetPriceSubscription for conid:").append(contract.getConid());
      // In the enabled path, the two spaces are appended as a separator and then replaced with
      // "net" or "raw", giving, for example, "useBondNetPriceSubscription for conid:123  net". In
      // the disabled path, the two spaces themselves are appended as the ending.
      String kind = "  ";
      if(!disabled) {
         builder = builder.append(kind);
         kind = this.getApp().getSettings().getBondSettings().useNetPrice(contract) ? "net" : "raw";
      }

      logger.log(builder.append(kind).toString());
      if(!disabled) {
         return;
      }

      this.getLogger().log("Select some symbol row with a ticker in table");
   }
}
