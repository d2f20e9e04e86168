package belvalio;

import jclient.ClientOrder;

import jfix.AccountValidator;

class ShortSaleSettingsMap$OrderObserver$2 implements Runnable {
   final ClientOrder order;
   final ShortSaleSettingsMap$OrderObserver orderObserver;

   ShortSaleSettingsMap$OrderObserver$2(ShortSaleSettingsMap$OrderObserver orderObserver, ClientOrder order) {
      this.orderObserver = orderObserver;
      this.order = order;
   }

   @Override
   public void run() {
      // Tracking is set first, even when the order is then skipped for a closed account or a
      // finished order.
      ShortSaleSettingsMap$OrderObserver.setTracking(this.orderObserver, this.order, true);
      int[] cO = AbstractContent.getFlags();
      boolean isClosedTransaction = AccountValidator.isClosed(this.order.getAccount().getValue());
      if (isClosedTransaction || this.order.isDone()) {
         return;
      }

      // Observe later changes, then apply the current state right away.
      this.order.attachObserver(ShortSaleSettingsMap$OrderObserver.getObserver(this.orderObserver));
      this.orderObserver.settingsMap.orderUpdated(this.order);
   }
}
