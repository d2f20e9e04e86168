/*
 * Hotkey action that sends combo-rule clear requests for the accounts listed in its
 * comma-separated parameter. Each account gets its own ComboRuleClearCallback bound to this
 * action, which is passed to ComboManager.request. The main-flow flag decides whether the whole
 * list is processed or only the first account.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import feature.combo.ComboManager;

import jclient.ClientSession;

class SimulationMgrClosure33 extends PrivateHotkeyAction {
   private final SimulationManager manager;

   SimulationMgrClosure33(SimulationManager manager, String key) {
      super(key);
      this.manager = manager;
   }

   @Override
   public void perform(ClientSession client, Component target) {
      String accIds = this.getParameter();
      // An empty parameter still yields one entry, an empty account id, which is requested like
      // any other.
      List<String> items = Arrays.asList(accIds.split(","));
      boolean skipIf = PrivateHotkeyAction.isMainFlow();
      this.getConsole().print("Clearing combo rules for " + items);
      Iterator iterator = items.iterator();

      while (iterator.hasNext()) {
         String account = (String)iterator.next();
         // A new callback is built for each account, not shared across requests.
         ComboRuleClearCallback order = new ComboRuleClearCallback(this);
         ComboManager.getInstance().request(account, order);
         // Outside the main flow only the first account gets a clear request.
         if (!skipIf) {
            break;
         }
      }

   }
}
