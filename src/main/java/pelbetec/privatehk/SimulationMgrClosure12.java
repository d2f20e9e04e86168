/*
 * Hotkey action that builds one AccountDataRequest from the comma separated account list in the
 * argument, sends it through the controller and reports when the send fails.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.List;

import jclient.ClientSession;

import jfix.AccountDataRequest;

import jutils.AppUtils;

class SimulationMgrClosure12 extends PrivateHotkeyAction {
   final SimulationManager this$0;

   SimulationMgrClosure12(SimulationManager this$0, String name) {
      super(name);
      this.this$0 = this$0;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      // When not enabled, the empty check and progress message are skipped and the request is
      // still sent.
      boolean enabled = PrivateHotkeyAction.isEnabled();
      String accounts = this.getArgument();
      if (enabled) {
         if (AppUtils.isEmpty(accounts)) {
            this.getOutput().show("Enter comma separated list of accounts");
            return;
         }

         this.getOutput().show("Requesting account data for " + accounts);
      }

      // AppUtils.toList turns input such as "A,B" into the list of accounts for the request.
      List accountList = AppUtils.toList(accounts);
      // All listed accounts go into a single request.
      AccountDataRequest request = new AccountDataRequest(accountList);
      // A false return is only reported, with no retry.
      if (!this.getController().send(request)) {
         this.getOutput().show("Request cannot be sent");
      }

      if (enabled) {
         return;
      }

      // Reached only when not enabled, after the request has already been attempted.
      this.getOutput().show("Enter comma separated list of accounts");
   }
}
