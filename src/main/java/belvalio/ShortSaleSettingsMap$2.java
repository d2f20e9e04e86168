package belvalio;

import jclient.MarketData;
import jclient.ClientOrder;

import veldaren.OrderSizeInfo;

import optionmodel.order.MarketDataCallback;

final class ShortSaleSettingsMap$2 implements MarketDataCallback {
   final ClientOrder order;
   final int sizeIn;
   final ShortSaleSettingsMap$IShortSaleSizeComputer computer;

   ShortSaleSettingsMap$2(ClientOrder order, int sizeIn, ShortSaleSettingsMap$IShortSaleSizeComputer computer) {
      this.order = order;
      this.sizeIn = sizeIn;
      this.computer = computer;
   }

   @Override
   public void onMarketData(MarketData data) {
      double inboundUnderSize = this.order.getUnderSize();
      int[] cO = AbstractContent.getFlags();
      OrderSizeInfo criteria = new ShortSaleSettingsMap$2$1(this);
      int size = 0;

      // With no market data the computer is told 0.
      if (data != null) {
         // Double.MAX_VALUE means the order gives no underlying size, so the plain computation is
         // used.
         if (inboundUnderSize != Double.MAX_VALUE) {
            // Scales the underlying size by the multiplier ratio, e.g. under size 100 with
            // multipliers 100 and 1 gives 100 / 100 = 1.
            double ratio = inboundUnderSize / (this.order.getMarketData().getMultiplier() / data.getMultiplier());
            size = ShortSaleSettingsMap.getSession().getSizeCalculator().computeSizeWithRatio(this.order, criteria, data, ratio);
         } else {
            size = ShortSaleSettingsMap.getSession().getSizeCalculator().computeSize(this.order, criteria, data);
         }
      }

      this.computer.onSizeComputed(size);
   }
}
