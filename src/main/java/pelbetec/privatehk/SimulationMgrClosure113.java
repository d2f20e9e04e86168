/*
 * Writes a two-part argument into the selected row's bond details: the part before ';' becomes the
 * primary value and the part after it the secondary value. The static bypass flag is read once at
 * the start and decides which checks run for the whole call.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jsecdef.BondDetails;

import jutils.AppUtils;

class SimulationMgrClosure113 extends PrivateHotkeyAction {
   final SimulationManager this$0;

   SimulationMgrClosure113(SimulationManager this$0, String name) {
      super(name);
      this.this$0 = this$0;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      // When bypassed, the null-row, bond-type and empty-argument checks are skipped and the
      // selected row is used as is.
      boolean bypassed = PrivateHotkeyAction.isBypassed();
      BaseRow row = this.getController().getSelectionModel().getSelectedRow();
      MarketData marketData;
      // Without bypass, a missing row gives null market data, which the next check turns into the
      // bond prompt.
      if (!bypassed) {
         if (row == null) {
            marketData = null;
         } else {
            marketData = row.getMarketData();
         }
      } else {
         marketData = row.getMarketData();
      }

      MarketData selected = marketData;
      if (!bypassed && selected == null) {
         this.getOutput().show("Please select a bond");
      } else {
         // Without bypass, selected is non-null here, because the null case took the branch above.
         boolean valid = selected.secType().isBond();
         if (!bypassed) {
            if (!valid) {
               this.getOutput().show("Please select a bond");
               return;
            }

            String argument = this.getArgument();
            if (!bypassed) {
               // valid is reused here: after the bond check has already passed, it now holds
               // whether the argument is non-empty.
               valid = AppUtils.isNotEmpty(argument);
            }
         }

         // Stops on an empty argument, or, when bypassed, on a non-bond selection.
         if (!valid) {
            return;
         }

         String input = this.getArgument();
         // the argument holds two values separated by ';'
         String[] parts = input.split(";", 0);
         BondDetails details = selected.getBondDetails();
         String value;
         if (!bypassed) {
            // split with limit 0 drops trailing empty parts, so "x;y" sets primary x and secondary
            // y, while "x" or "x;" sets primary x and secondary null.
            value = parts.length <= 0 ? null : parts[0];
         } else {
            value = parts[0];
         }

         details.setPrimaryValue(value);
         // Details are fetched again before the secondary value is set, so each setter acts on
         // what getBondDetails returns at that point.
         BondDetails secondDetails = selected.getBondDetails();
         // Passes the argument to the command processor's process call and shows whatever it
         // returns.
         if (!bypassed) {
            value = parts.length <= 1 ? null : parts[1];
         } else {
            value = parts[1];
         }

         secondDetails.setSecondaryValue(value);
         // A successful update shows nothing on the normal path; the bypassed path ends with the
         // bond prompt.
         if (!bypassed) {
            return;
         }

         this.getOutput().show("Please select a bond");
      }
   }
}
