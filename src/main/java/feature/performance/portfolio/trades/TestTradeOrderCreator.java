/*
 * Builds an OrderCreator that repeats an existing order, copying its side, quantity, order type,
 * limit price and account.
 */
package feature.performance.portfolio.trades;

import jclient.ClientOrder;
import jclient.MarketData;
import jclient.OrderCreator;

import trader.order.OrderConstants;

/** What a test trade's order is created from: its side, quantity, type, price and account. */
final class TestTradeOrderCreator {
    private TestTradeOrderCreator() {
    }

    static OrderCreator creatorFor(ClientOrder order) {
        // When the caller passes no market data, the creator falls back on the copied order's own
        // data.
        OrderCreator creator = new OrderCreator(OrderConstants.TIMELESS_PRICE) {
            @Override
            public ClientOrder createOrder(MarketData data, String defaultAccount) {
                return super.createOrder(data != null ? data : order.getMarketData(), defaultAccount);
            }
        };
        creator.setSide(order.isBuy() ? OrderCreator.BUY : OrderCreator.SELL);
        creator.setQuantity(order.quantity());
        creator.setOrderType(order.getOrderType());
        creator.setLimitPrice(order.limitPrice());
        // A null or empty account becomes null on the creator rather than an empty string.
        String account = order.account() == null ? "" : order.account().toString();
        creator.setAccount(account.isEmpty() ? null : account);
        return creator;
    }
}
