package belvalio;

import java.util.Observable;
import java.util.Observer;

import jclient.ClientOrder;

import jutils.AppUtils;

/**
 * Forwards order changes to the settings map; an argument that is not a ClientOrder only logs a
 * warning.
 */
class ShortSaleSettingsMap$OrderObserver$1 implements Observer {
   final ShortSaleSettingsMap$OrderObserver orderObserver;

   ShortSaleSettingsMap$OrderObserver$1(ShortSaleSettingsMap$OrderObserver orderObserver) {
      this.orderObserver = orderObserver;
   }

   @Override
   public void update(Observable o, Object arg) {
      int[] cO = AbstractContent.getFlags();
      if (arg instanceof ClientOrder) {
         this.orderObserver.settingsMap.orderUpdated((ClientOrder)arg);
         return;
      }

      AppUtils.warning("short sale update called with invalid class " + arg);
   }
}
