/*
 * Stores the contract of the active table's selected row in the manager; the other simulation
 * actions fall back to that contract when no row is selected. When isDisabled() is true, nothing
 * is stored and only the prompt is logged.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.TableRow;

class SimulationMgrClosure121 extends PrivateHotkeyAction {
   final SimulationManager manager;

   SimulationMgrClosure121(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean disabled = PrivateHotkeyAction.isDisabled();
      TableRow row = this.getApp().getActiveTable().getSelectedRow();
      // With no selected row, the prompt is logged and any previously stored contract is kept
      // unchanged.
      if(!disabled) {
         if(row == null) {
            this.getLogger().log("Select some symbol row with a ticker in table");
            return;
         }

         SimulationManager.setSelectedContract(this.manager, row.getContract());
      }

      if(!disabled) {
         return;
      }

      this.getLogger().log("Select some symbol row with a ticker in table");
   }
}
