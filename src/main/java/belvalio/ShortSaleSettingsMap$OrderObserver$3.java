package belvalio;

import jclient.ClientOrder;

class ShortSaleSettingsMap$OrderObserver$3 implements Runnable {
   final ClientOrder order;
   final ShortSaleSettingsMap$OrderObserver orderObserver;

   ShortSaleSettingsMap$OrderObserver$3(ShortSaleSettingsMap$OrderObserver orderObserver, ClientOrder order) {
      this.orderObserver = orderObserver;
      this.order = order;
   }

   /**
    * Refreshes the order in the settings map unless it is already done.
    */
   @Override
   public void run() {
      int[] cO = AbstractContent.getFlags();
      if (!this.order.isDone()) {
         ShortSaleSettingsMap.refreshOrder(this.orderObserver.settingsMap, this.order);
      }
   }
}
