package belvalio;

import jclient.ClientOrder;

class ShortSaleSettingsMap$OrderObserver$4 implements Runnable {
   final ClientOrder order;
   final ShortSaleSettingsMap$OrderObserver orderObserver;

   ShortSaleSettingsMap$OrderObserver$4(ShortSaleSettingsMap$OrderObserver orderObserver, ClientOrder order) {
      this.orderObserver = orderObserver;
      this.order = order;
   }

   /**
    * Stops tracking the order in the observer.
    */
   @Override
   public void run() {
      ShortSaleSettingsMap$OrderObserver.setTracking(this.orderObserver, this.order, false);
   }
}
