package pelbetec.privatehk;

import java.awt.Component;
import java.util.Iterator;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

import jutils.AppUtils;

class PrivateHotkeysClosure47 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure47(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      int subscribed = 0;
      boolean guard = PrivateHotkeyAction.flowGuard();
      Iterator iterator = this.app().contracts().all().iterator();

      while(iterator.hasNext()) {
         MarketData contract = (MarketData)iterator.next();
         if(contract.topMarketData().isSubscribed()) {
            ++subscribed;
         }

         if(!guard) {
            break;
         }
      }

      AppUtils.showMessage(component, "Maximum allowed\n Simultaneous TWS market data subscriptions: " + session.marketDataLimits().twsLimit() + "\n Simultaneous API market data subscriptions: " + session.marketDataLimits().apiLimit() + "\nCurrently subscribed top market data count: " + subscribed);
   }
}
