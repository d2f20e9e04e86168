/*
 * Price listener that asks the table's main panel to place an order for its position, with side
 * '1' and the stored column id as placeOrder's last argument. It does this both when the
 * subscription reports ready and on every ask price, so each event calls placeOrder again.
 */
package feature.yieldoptimizer.tables;

import jclient.MarketData;
import jclient.PriceListener;
import jclient.record.FrozenSnapshot;

class OrderPriceListener implements PriceListener {

    final MaximizerSBLTable table;
    private MarketData position;
    private int colId;

    public OrderPriceListener(MaximizerSBLTable table, MarketData position, int colId) {
        this.table = table;
        this.position = position;
        this.colId = colId;
    }

    @Override
    public void onReady(boolean ready) {
        table.mainPanel().placeOrder(position, '1', colId);
    }

    @Override
    public void onPrice(double nAsk, FrozenSnapshot snap) {
        table.mainPanel().placeOrder(position, '1', colId);
    }

}
