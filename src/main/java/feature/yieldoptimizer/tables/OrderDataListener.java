/*
 * Data listener for a combo order request. When the combo's market data arrives, it subscribes to
 * the record's ask price for order pricing and hands each price event to an OrderPriceListener for
 * the same table and column id. Errors are ignored.
 */
package feature.yieldoptimizer.tables;

import jclient.MarketData;
import jclient.PriceType;
import jclient.Record;

import trader.common.data.DataListener;

class OrderDataListener implements DataListener {

    final MaximizerSBLTable table;
    final int colId;

    OrderDataListener(MaximizerSBLTable table, int colId) {
        this.table = table;
        this.colId = colId;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onData(MarketData data) {
        OrderPriceListener priceListener= new OrderPriceListener(this.table, data, colId);
        data.record().subscribe(PriceType.ASK, Record.PriceUsage.PRICE_ORDER, 6000, priceListener);
    }

}
