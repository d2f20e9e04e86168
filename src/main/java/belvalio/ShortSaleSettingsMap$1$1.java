package belvalio;

/**
 * The second step of an order's short sale size: with the size held and the size already short,
 * the map updates the order's slot.
 */
class ShortSaleSettingsMap$1$1 implements ShortSaleSettingsMap$IShortSaleSizeComputer {
   final ShortSaleSettingsMap$1 outer;
   final int sizeHeld;

   ShortSaleSettingsMap$1$1(ShortSaleSettingsMap$1 outer, int sizeHeld) {
      this.outer = outer;
      this.sizeHeld = sizeHeld;
   }

   @Override
   public void onSizeComputed(int filledShortSize) {
      this.outer.shortSaleSettingsMap.sizeComputed(this.outer.order, this.sizeHeld, filledShortSize);
   }
}
