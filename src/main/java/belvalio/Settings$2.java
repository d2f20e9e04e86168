package belvalio;

import feature.exchangegroup.ExchangeGroup;
import feature.exchangegroup.ExchangeGroupListener;

import java.util.Iterator;
import java.util.List;

/**
 * When the groups load, copies the members of the first group equal to the settings' exchange
 * group and marks the upgrade done; no match leaves the flag unset.
 */
class Settings$2 implements ExchangeGroupListener {
   final UpgradeHistory upgradeHistory;
   final Settings settings;

   Settings$2(Settings settings, UpgradeHistory upgradeHistory) {
      this.settings = settings;
      this.upgradeHistory = upgradeHistory;
   }

   @Override
   public void onGroupsLoaded(List<ExchangeGroup> accounts) {
      int[] rx = AbstractContent.getFlags();
      Iterator<ExchangeGroup> iterator = accounts.iterator();
      while (iterator.hasNext()) {
         ExchangeGroup account = iterator.next();
         if (rx == null) {
            break;
         }

         if (account.equals(Settings.accessExchangeGroup(this.settings))) {
            Settings.accessExchangeGroup(this.settings).setMembers(account.getMembers());
            this.upgradeHistory.setExchangeGroupsUpgraded(true);
            return;
         }
      }
   }
}
