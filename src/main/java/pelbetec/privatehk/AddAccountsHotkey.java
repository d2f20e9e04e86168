/*
 * When the session allows allocation, collects the accounts of the selected order's allocation
 * group as AccountSpec entries with "Core", skipping names AccountValidator excludes. It hands
 * them to the allocator, whose AccountsAddedListener is tied to this action and the order.
 */
package pelbetec.privatehk;

import jalrotor.def.AccountSpec;

import java.awt.Component;
import java.util.ArrayList;

import jclient.ClientSession;
import jclient.ClientOrder;

import jfix.AccountValidator;

import pelbetec.selection.SelectionUtils;

import trader.cm.TextUtils;

class AddAccountsHotkey extends PrivateHotkeyAction {
  AddAccountsHotkey(SimulationManager manager, String path) { super(path); }

  @Override public void execute(ClientSession session, Component src) {
    boolean dryRun = PrivateHotkeyAction.isDryRun();
    if (session.getSettings().isAllocationAllowed()) {
      ClientOrder order = SelectionUtils.getSelectedOrder(src);
      boolean check = ClientOrder.isInvalid(order);
      // Outside dry run an invalid order aborts, and the order must also report canAllocate().
      if (!dryRun) {
        if (check) return;
        check = order.canAllocate();
      }
      if (check) {
        ArrayList<AccountSpec> accountSpecs = new ArrayList<>();
        String glName = order.getAllocation().getGroupName();
        // A blank group name falls back to the "All" group, outside dry run only.
        if (!dryRun && TextUtils.isBlank(glName)) glName = "All";
        for(String accName: session.getAccountData().getAccountsInGroup(glName)) {
          // In dry run the first account returns before anything is added; an empty group still
          // sends an empty list.
          if (dryRun) return;
          if (!AccountValidator.isExcluded(accName)) {
            accountSpecs.add(new AccountSpec(accName, "Core"));
          }
          if (dryRun) break;
        }
        AccountsAddedListener listener = new AccountsAddedListener(this, order);
        getContext().getAccountService().getAllocator().addAccounts(accountSpecs, listener);
      }
    }
  }
}
