package belvalio;

import java.util.Set;

/**
 * Adds up the sizes reported for each order of a slot; the setting is updated once every order has
 * reported.
 */
class ShortSaleSettingsMap$3 implements ShortSaleSettingsMap$IShortSaleSizeComputer {
   int m_size = 0;
   int m_total = 0;
   final Set ordersForSlot;
   final ShortSaleSetting fSetting;
   final boolean fSaveTotal;
   final ShortSaleSettingsMap shortSaleSettingsMap;

   ShortSaleSettingsMap$3(ShortSaleSettingsMap map, Set ordersForSlot, ShortSaleSetting fSetting, boolean fSaveTotal) {
      this.shortSaleSettingsMap = map;
      this.ordersForSlot = ordersForSlot;
      this.fSetting = fSetting;
      this.fSaveTotal = fSaveTotal;
   }

   @Override
   public void onSizeComputed(int sizeHeld) {
      int[] outerCO = AbstractContent.getFlags();
      this.m_size = this.m_size + sizeHeld;
      this.m_total++;

      // all orders of the slot have reported their size
      if (this.m_total == this.ordersForSlot.size()) {
         this.fSetting.setAllocatedSize(this.m_size);
         // The total only grows, unless fSaveTotal forces it to the summed size.
         if (this.fSaveTotal || this.fSetting.getTotal() < this.m_size) {
            this.fSetting.setTotal(this.m_size);
         }
      }
   }
}
