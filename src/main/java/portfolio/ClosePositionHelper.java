/*
 * All order settings are fixed at construction. close turns each position into one market order,
 * hands it to the order manager at once, and returns the placed orders in position order. The
 * action and scope are only carried for callers through their getters.
 */
package portfolio;

import java.util.ArrayList;
import java.util.List;

import jalrotor.def.AccountSpec;

import jclient.ClientOrder;
import jclient.OrderCreator;
import jclient.OrderManager;

import trader.order.OrderConstants;

/**
 * Closes positions: for each one, an order on the other side for the given percentage of its size.
 */
public class ClosePositionHelper {

    private final OrderManager m_submitter;
    private final ClosePositionContext m_context;
    private final AccountSpec m_account;
    private final int m_quantityPercent;
    private final OrderConstants m_action;
    private final char m_handlingInstruction;
    private final boolean m_deltaNeutral;
    private final BaseClosePositionCancelOrderHelper$Context m_scope;

    public ClosePositionHelper(OrderManager submitter, ClosePositionContext context, AccountSpec account,
            int quantityPercent, OrderConstants action, char handlingInstruction, boolean deltaNeutral,
            BaseClosePositionCancelOrderHelper$Context scope) {
        m_submitter = submitter;
        m_context = context;
        m_account = account;
        m_quantityPercent = quantityPercent;
        m_action = action;
        m_handlingInstruction = handlingInstruction;
        m_deltaNeutral = deltaNeutral;
        m_scope = scope;
    }

    public ClosePositionContext getContext() {
        return m_context;
    }

    public BaseClosePositionCancelOrderHelper$Context getScope() {
        return m_scope;
    }

    /**
     * Places the closing orders; a position whose share rounds to nothing gets none.
     */
    public List<ClientOrder> close(List<? extends PortfolioPosition> positions) {
        List<ClientOrder> orders = new ArrayList<ClientOrder>();
        for (PortfolioPosition position : positions) {
            // Takes a percentage of the absolute size, rounded down: -7 at 50% gives floor(3.5) =
            // 3, while 1 at 50% gives 0 and is skipped. Nothing bounds the percentage, so 150% of
            // 10 gives 15, and a zero or negative percentage skips every position.
            double quantity = Math.floor(Math.abs(position.quantity()) * m_quantityPercent / 100.0);
            if (quantity <= 0) {
                continue;
            }
            OrderCreator creator = new OrderCreator(0);
            // Long positions are sold and short ones bought; a zero position never reaches here
            // because its quantity is 0.
            creator.setSide(position.quantity() > 0 ? OrderCreator.SELL : OrderCreator.BUY);
            creator.setQuantity(quantity);
            creator.setOrderType("MKT");
            // A space means no handling instruction, which leaves the creator's own setting in
            // place.
            if (m_handlingInstruction != ' ') {
                creator.setHandlingInstruction(m_handlingInstruction);
            }
            creator.setDeltaNeutralEnabled(m_deltaNeutral);
            if (m_account != null) {
                creator.setAccount(m_account.toString());
            }
            // Each order is placed before the next position is read, so an exception here leaves
            // the earlier orders placed and returns no list.
            orders.add(m_submitter.placeOrder(position.marketData(), creator));
        }
        return orders;
    }

    public OrderConstants getAction() {
        return m_action;
    }
}
