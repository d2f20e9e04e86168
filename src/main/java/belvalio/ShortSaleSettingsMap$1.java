package belvalio;

import jclient.ClientOrder;

/**
 * Receives the held size, then computes the size for filledSize of the order, passing the held
 * size on to the next callback.
 */
class ShortSaleSettingsMap$1 implements ShortSaleSettingsMap$IShortSaleSizeComputer {
   final ClientOrder order;
   final int filledSize;
   final ShortSaleSettingsMap shortSaleSettingsMap;

   ShortSaleSettingsMap$1(ShortSaleSettingsMap map, ClientOrder order, int filledSize) {
      this.shortSaleSettingsMap = map;
      this.order = order;
      this.filledSize = filledSize;
   }

   @Override
   public void onSizeComputed(int sizeHeld) {
      ShortSaleSettingsMap$1$1 sizeIn = new ShortSaleSettingsMap$1$1(this, sizeHeld);
      ShortSaleSettingsMap.computeShortSaleSize(this.order, this.filledSize, sizeIn);
   }
}
