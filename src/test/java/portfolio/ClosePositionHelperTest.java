/*
 * Checks that closing a percentage of each position places market orders on the opposite side of
 * the position's sign, sized by that percentage. A position whose share rounds down to zero gets
 * no order.
 */
package portfolio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import jclient.ClientOrder;
import jclient.ClientSession;
import trader.order.OrderConstants;

class ClosePositionHelperTest {

    @Test
    void closingHalfPlacesAMarketOrderOnTheOtherSideAndNoneForAShareThatRoundsToNothing() {
        ClientSession session = ClientSession.getInstance();
        // The 50 is the share of each position to close.
        ClosePositionHelper helper = new ClosePositionHelper(session.orders().submitter(), new ClosePositionContext(session, null),
                null, 50, OrderConstants.CLOSE_ACTION, ' ', false, BaseClosePositionCancelOrderHelper$Context.SELECTED_POSITIONS);

        // 100 gives 50 to sell. -51 gives 25.5, cut to 25 to buy. 1 gives 0.5, cut to 0, so no
        // order is placed and two remain.
        List<ClientOrder> orders = helper.close(List.of(new PortfolioPosition(1, 100), new PortfolioPosition(2, -51), new PortfolioPosition(3, 1)));

        assertEquals(2, orders.size());
        assertEquals(ClientOrder.SELL, orders.get(0).getSide());
        assertEquals(50, orders.get(0).quantity());
        assertEquals("MKT", orders.get(0).getOrderType());
        assertEquals(ClientOrder.BUY, orders.get(1).getSide());
        assertEquals(25, orders.get(1).quantity());
    }
}
