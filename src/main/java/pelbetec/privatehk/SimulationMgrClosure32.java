/*
 * Hotkey action that asks the combo manager to edit the combo rule of one account. perform splits
 * the action's parameter on '|' into account, account type and trigger setting. It then passes a
 * ComboRuleEditCallback built from those values to ComboManager.request together with the account;
 * what happens with the result is left to that callback.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import feature.combo.ComboManager;

import jclient.ClientSession;

class SimulationMgrClosure32 extends PrivateHotkeyAction {
   private final SimulationManager manager;

   SimulationMgrClosure32(SimulationManager simulationManager, String key) {
      super(key);
      this.manager = simulationManager;
   }

   @Override
   public void perform(ClientSession client, Component target) {
      String accIds = this.getParameter();
      // The parameter is account|accType|triggerSetting, in that order; a null parameter throws on
      // split.
      List items = Arrays.asList(accIds.split("\\|"));
      boolean skipIf = PrivateHotkeyAction.isAltFlow();
      // The alt flow skips the count check, so fewer than three parts throws
      // IndexOutOfBoundsException, and nothing here catches it.
      if (skipIf || items.size() == 3) {
         String account = (String) items.get(0);
         String inAccType = (String) items.get(1);
         String inTriggerSetting = (String) items.get(2);
         this.getConsole().print("Editing combo rule for " + account);
         // The callback takes this action, then the trigger setting, then the account type, which
         // is not the order they have in the parameter.
         ComboRuleEditCallback order = new ComboRuleEditCallback(this, inTriggerSetting, inAccType);
         ComboManager.getInstance().request(account, order);
      } else {
         // Outside the alt flow, a wrong count only prints this message and sends no request; for
         // example, "a|b" reports 2.
         this.getConsole().print("Expected three params 1|2|3. Got " + items.size());
      }
   }
}
