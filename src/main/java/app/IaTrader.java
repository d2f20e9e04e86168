/*
 * Turns the risk navigator's trading requests into session orders and into edits of what-if
 * portfolios. Sizes come from a virtual portfolio's own sizes or from the session's position
 * messages. Those messages are filtered by the account that account() derives from the portfolio.
 * Each trading method hands signed legs to place(), where a positive size becomes a buy and a
 * negative one a sell. place() builds every order first, lists them all in one confirmation
 * dialog, and sends them to the session only on OK, so a cancel places none of them.
 */
package app;

import com.ib.jolt.ref.contract.ContractID;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import calvarel.IaTraderIf;
import calvarel.ia.PortfolioIf;
import calvarel.ia.VirtualPortfolioIf;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MarketData;
import jfix.FixMessage;
import jfix.FixTags;

/**
 * The risk navigator's trading over the session: flattening positions, trading the difference to a
 * hedge, and editing what-if portfolios. Orders are placed once the user confirms them.
 */
public class IaTrader implements IaTraderIf {
    /**
     * Tag read from each position message as its size; a message without it reads as 0, so it is
     * skipped or adds nothing to a sum.
     */
    private static final int QUANTITY = 53;

    /**
     * Shared source of market data, position messages and the default account id, and the receiver
     * of placed orders.
     */
    private final ClientSession m_session;

    public IaTrader(ClientSession session) {
        m_session = session;
    }

    @Override
    public void removeSelectedPosition(VirtualPortfolioIf portfolio, ContractID conId) {
        // A zero-size position is left alone, so removing a contract that is not held makes no
        // edit.
        if (portfolio.getPositionSize(conId.getConid()) != 0) {
            portfolio.editPositionSize(conId.getConid(), 0);
        }
    }

    @Override
    public void addSelectedPosition(VirtualPortfolioIf portfolio, Pos pos) {
        portfolio.addPosition(pos.getConId().getConid(), pos.getSize());
    }

    @Override
    public void tradeSelectedPosition(PortfolioIf portfolio, ContractID conId, String comboKey) {
        // Flattens the holding by trading its negation: a size of 300 becomes a leg of -300, which
        // place() turns into a sell of 300; a size of zero places nothing.
        double size = positionSize(portfolio, conId);
        if (size != 0) {
            place(account(portfolio), new Pos(conId, -size));
        }
    }

    @Override
    public void tradeAllPositions(PortfolioIf portfolio) {
        List<Pos> orders = new ArrayList<>();
        // Each position message becomes its own leg, so two messages for one contract give two
        // orders rather than one merged order; all legs still share one confirmation.
        for (FixMessage position : positions(portfolio)) {
            double size = position.getDouble(QUANTITY, 0);
            if (size != 0) {
                orders.add(new Pos(ContractID.create(position.getInt(FixTags.CONID, 0)), -size));
            }
        }
        place(account(portfolio), orders.toArray(new Pos[0]));
    }

    @Override
    public boolean positionWithNonZeroSize(PortfolioIf portfolio, ContractID conId, String comboKey) {
        return positionSize(portfolio, conId) != 0;
    }

    @Override
    public void tradeDifference(String accountID, PortfolioIf portfolio, Pos... orders) {
        // An explicit account wins; null falls back to the one derived from the portfolio.
        place(accountID != null ? accountID : account(portfolio), orders);
    }

    @Override
    public void hedgeBasket(String accountID, PortfolioIf portfolio, Pos... orders) {
        // Same account choice as tradeDifference: an explicit id first, else the portfolio's.
        place(accountID != null ? accountID : account(portfolio), orders);
    }

    /** The account of a real account-specific portfolio, which is named by it; else the session's. */
    private String account(PortfolioIf portfolio) {
        return portfolio.isReal() && portfolio.isAccountSpecific() ? portfolio.getName() : m_session.getAccountId();
    }

    /** The positions of the portfolio: a what-if portfolio's own sizes, else the account's. */
    private double positionSize(PortfolioIf portfolio, ContractID conId) {
        if (portfolio instanceof VirtualPortfolioIf) {
            return ((VirtualPortfolioIf) portfolio).getPositionSize(conId.getConid());
        }
        // Several messages for one contract are summed, e.g. 100 and -40 give 60.
        double size = 0;
        for (FixMessage position : positions(portfolio)) {
            if (position.getInt(FixTags.CONID, 0) == conId.getConid()) {
                size += position.getDouble(QUANTITY, 0);
            }
        }
        return size;
    }

    private List<FixMessage> positions(PortfolioIf portfolio) {
        List<FixMessage> result = new ArrayList<>();
        String account = account(portfolio);
        for (FixMessage position : m_session.getPositionMessages()) {
            // Filtering happens only for an account-specific portfolio with a known account; then
            // a message is kept when its account tag, read with that account as the fallback
            // value, equals it.
            if (!portfolio.isAccountSpecific() || account == null || account.equals(position.getString(FixTags.ACCOUNT, account))) {
                result.add(position);
            }
        }
        return result;
    }

    /** Places one order a leg, buying a positive size and selling a negative one, after the user confirms. */
    private void place(String account, Pos... orders) {
        List<ClientOrder> clientOrders = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (Pos pos : orders) {
            MarketData data = m_session.getMarketData(pos.getConId().getConid());
            // Legs of zero size or without market data are dropped, so the dialog lists only the
            // orders that will really be sent.
            if (pos.getSize() == 0 || MarketData.isNullOrEmpty(data)) {
                continue;
            }
            // The side carries the sign and the quantity carries the magnitude: -300 gives a SELL
            // of 300.
            ClientOrder order = new ClientOrder(data, account, pos.getSize() > 0 ? ClientOrder.BUY : ClientOrder.SELL, Math.abs(pos.getSize()));
            clientOrders.add(order);
            text.append(pos.getSize() > 0 ? ClientOrder.BUY : ClientOrder.SELL).append(' ').append(Math.abs(pos.getSize())).append(' ')
                    .append(data.getSymbol()).append('\n');
        }
        // With nothing left to place no dialog is shown; otherwise any answer but OK, including
        // closing the dialog, discards every built order.
        if (clientOrders.isEmpty() || JOptionPane.showConfirmDialog(ClientSession.getMainFrame(), text.toString(), ji18n.Language.get("Transmit"),
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        // Orders go out in leg order, and only after the confirmation.
        for (ClientOrder order : clientOrders) {
            m_session.placeOrder(order);
        }
    }
}
