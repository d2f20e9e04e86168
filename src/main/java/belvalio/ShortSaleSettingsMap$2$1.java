package belvalio;

import veldaren.OrderSizeInfo;

/**
 * Size criteria for the calculator: the callback's sizeIn with the order's side, combo flag and
 * legs, never treated as what-if.
 */
class ShortSaleSettingsMap$2$1 implements OrderSizeInfo {
   final ShortSaleSettingsMap$2 outer;

   ShortSaleSettingsMap$2$1(ShortSaleSettingsMap$2 outer) {
      this.outer = outer;
   }

   @Override
   public int getSize() {
      return this.outer.sizeIn;
   }

   @Override
   public boolean isBuy() {
      return this.outer.order.isBuy();
   }

   @Override
   public boolean isCombo() {
      return this.outer.order.isCombo();
   }

   @Override
   public int getLegCount() {
      return this.outer.order.getLegCount();
   }

   @Override
   public boolean isWhatIf() {
      return false;
   }
}
