/*
 * Hotkey action that requests the combo configuration for the accounts in its comma-separated
 * parameter. The list is printed first. Then, for each account, a new ComboConfigCallback bound to
 * this action is passed to ComboManager.request, and the main-flow flag decides whether every
 * account or only the first is requested.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import feature.combo.ComboManager;

import jclient.ClientSession;

class SimulationMgrClosure34 extends PrivateHotkeyAction {
   private final SimulationManager manager;

   SimulationMgrClosure34(SimulationManager manager, String key) {
      super(key);
      this.manager = manager;
   }

   @Override
   public void perform(ClientSession client, Component target) {
      // The flag is read once, before splitting, and holds for the whole loop.
      boolean skipIfs = PrivateHotkeyAction.isMainFlow();
      String accIds = this.getParameter();
      // Entries are not trimmed, so a space after a comma stays part of the account id.
      List<String> items = Arrays.asList(accIds.split(","));
      this.getConsole().print("Sending ComboConfigRequest for " + items);
      Iterator iterator = items.iterator();

      while (iterator.hasNext()) {
         String account = (String)iterator.next();
         ComboConfigCallback order = new ComboConfigCallback(this);
         ComboManager.getInstance().request(account, order);
         // Only the main flow sends a request for every listed account; otherwise the loop stops
         // after the first.
         if (!skipIfs) {
            break;
         }
      }

   }
}
