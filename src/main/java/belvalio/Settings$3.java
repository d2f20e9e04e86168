package belvalio;

import feature.exchangegroup.ExchangeGroup;
import feature.exchangegroup.ExchangeGroupListener;

import java.util.Iterator;
import java.util.List;

/**
 * Refreshes members and properties of the settings' exchange group from the first equal loaded
 * group; if no group matches, nothing changes.
 */
class Settings$3 implements ExchangeGroupListener {
   final Settings settings;

   Settings$3(Settings settings) {
      this.settings = settings;
   }

   @Override
   public void onGroupsLoaded(List<ExchangeGroup> allAccounts) {
      int[] ok = AbstractContent.getFlags();
      Iterator<ExchangeGroup> iterator = allAccounts.iterator();
      while (iterator.hasNext()) {
         ExchangeGroup account = iterator.next();
         if (ok == null) {
            break;
         }

         if (account.equals(Settings.accessExchangeGroup(this.settings))) {
            Settings.accessExchangeGroup(this.settings).setMembers(account.getMembers());
            Settings.accessExchangeGroup(this.settings).setProperties(account.getProperties());
            return;
         }
      }
   }
}
