/*
 * Builds one space-separated log line from an order's fields, returning "null" for a null order.
 */
package feature.activityindicator;

import jclient.ClientOrder;

/**
 * One line describing an order for the logs, e.g.
 * "id=12 BUY 100 IBM LMT 171.1 DAY account=DU123 state=SUBMITTED".
 */
public final class OrderFormatter {

    private OrderFormatter() {
    }

    public static String format(ClientOrder order) {
        if (order == null) {
            return "null";
        }
        // Uses the client order id when the order id is null.
        StringBuilder sb = new StringBuilder("id=").append(order.getOrderId() != null ? order.getOrderId() : order.getClientOrderId())
            .append(' ').append(order.getSide()).append(' ').append(order.quantity()).append(' ').append(order.getSymbol())
            .append(' ').append(order.getOrderType());
        // Only the exact text "LMT" adds the limit price; every other order type prints no price.
        if ("LMT".equals(order.getOrderType())) {
            sb.append(' ').append(order.limitPrice());
        }
        return sb.append(' ').append(order.getTimeInForce()).append(" account=").append(order.getAccount())
            .append(" state=").append(order.getState()).toString();
    }
}
