/*
 * Base for hotkey actions. Each action carries an OrderConstants origin and an id, subclasses
 * supply the frame and the hotkey manager, and contexts and columns default to UNKNOWN and null.
 * execute handles row deletion through the owning DataTable and reports to the callback when
 * nothing was done. openOrderTicket builds one market order per contract and either places it
 * through the session or opens an order entry dialog owned by frame().
 */
package trader.common.hotkey;

import javax.swing.JFrame;

import jclient.ClientSession;
import jclient.ExecutionCallback;
import jcolumn.Columns;
import pelbetec.HotkeyMgr;
import pelbetec.selection.Context;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionTarget;
import trader.common.data.table.DataTable;
import trader.order.OrderConstants;

public abstract class AbstractHotkeyAction implements HotkeyHandler
{
    /**
     * NONE and NO_OP are separate objects of the same class, so they can be told apart by identity
     * though they behave the same.
     */
    public static final AbstractHotkeyAction NONE = new NoHotkeyAction();
    public static final AbstractHotkeyAction NO_OP = new NoHotkeyAction();

    private final OrderConstants m_origin;
    private final long m_uniqueId;

    protected AbstractHotkeyAction()
    {
        // No origin and id 0, so execute never deletes anything for such an action.
        this(null, 0);
    }

    protected AbstractHotkeyAction(OrderConstants origin, long uniqueId)
    {
        m_origin = origin;
        m_uniqueId = uniqueId;
    }

    public OrderConstants origin()
    {
        return m_origin;
    }

    public long uniqueId()
    {
        return m_uniqueId;
    }

    public void init()
    {
    }

    public abstract JFrame frame();

    public abstract HotkeyMgr hotkeyMgr();

    public Context sourceContext()
    {
        return Context.UNKNOWN;
    }

    public Context targetContext()
    {
        return Context.UNKNOWN;
    }

    public Context getQuoteTableContext()
    {
        return Context.UNKNOWN;
    }

    public Context getOrderTableContext()
    {
        return Context.UNKNOWN;
    }

    public Columns columns()
    {
        return null;
    }

    protected ClientSession session()
    {
        // The process-wide session, which openOrderTicket uses to place orders; subclasses may
        // override it to supply another.
        return ClientSession.getInstance();
    }

    /**
     * Runs the action on the selected items. A row deletion deletes each item from its owner's table where
     * the table allows it; the callback hears false when nothing was done.
     */
    public void execute(SelectionItem[] items, boolean hadSelection, SelectionSource source, ExecutionCallback callback)
    {
        boolean done = false;
        // Only a DELETE_ROW origin does anything; any other origin falls through to the false
        // callback.
        if (m_origin == OrderConstants.DELETE_ROW && items != null) {
            for (SelectionItem item : items) {
                // Null items and items without an owner are skipped.
                SelectionTarget target = item == null || item.owner() == null ? null : item.owner().target();
                // The same callback goes to each delete, so with several deletable items the table
                // receives it several times.
                if (target instanceof DataTable && ((DataTable) target).canDelete(item)) {
                    ((DataTable) target).delete(item, callback);
                    done = true;
                }
            }
        }
        // Reported only when no item could be deleted, e.g. every row was refused by canDelete; a
        // null callback is allowed.
        if (!done && callback != null) {
            callback.executed(false);
        }
    }

    /** The quantity for an order from a hotkey: the default, or 0 when the window is gone. */
    public static int resolveQuantity(int defaultQty, java.awt.Component frame)
    {
        // A negative default becomes 0: e.g. -5 gives 0 and 100 gives 100; a null frame always
        // gives 0.
        return frame == null ? 0 : Math.max(defaultQty, 0);
    }

    /**
     * Opens the ticket for orders on these contracts: the processor's order page comes up with each contract
     * on it, and an order ticket (EditorType.ORDER_TICKET) holds each contract's market order, or it is placed at
     * once when transmit is set. With no side (' ') the order closes the portfolio's position: the other side, its size.
     */
    public void openOrderTicket(jalrotor.def.AccountSpec account, java.util.List<jclient.MarketData> contracts, int quantity,
            boolean transmit, trader.order.EditorType editor, Object template, char side,
            feature.combo.position.ComboPositionAggregation aggregation, jcolumn.portfolio.PositionView view,
            Object reference, trader.order.proc.OrderProcessor processor)
    {
        // With no processor there is no page, and the contracts only become orders.
        jclient.TickerPanel page = processor == null ? null : processor.page();
        // A null list returns before any order is made or the page is activated; an empty list
        // still activates the page.
        if (contracts == null) {
            return;
        }
        for (jclient.MarketData data : contracts) {
            if (page != null) {
                page.addContract(data.getConid(), data.getSymbol(), true);
            }
            // A position is looked up only in the PORTFOLIO view, so orders close a position only
            // there.
            portfolio.PortfolioPosition position = view == jcolumn.portfolio.PositionView.PORTFOLIO
                    ? jalrotor.PortfolioType.IB.portfolio().position(data.getConid()) : null;
            // Closing needs both the blank side and a found position; a blank side without a
            // position keeps ' ' and the given quantity.
            boolean closing = side == ' ' && position != null;
            jclient.OrderCreator creator = new jclient.OrderCreator(0);
            // A long position sells and a short or flat one buys: e.g. quantity 100 gives SELL
            // 100, -30 gives BUY 30, and 0 gives BUY 0.
            creator.setSide(!closing ? side : position.quantity() > 0 ? jclient.OrderCreator.SELL : jclient.OrderCreator.BUY);
            creator.setQuantity(closing ? Math.abs(position.quantity()) : quantity);
            // Always a market order, whatever template or editor was given.
            creator.setOrderType("MKT");
            creator.setAccount(account);
            if (transmit) {
                session().orderManager().placeOrder(data, creator);
            } else if (editor == trader.order.EditorType.ORDER_TICKET) {
                new trader.order.entry.OrderEntryDialog(frame(), data, creator).setVisible(true);
            }
        }
        if (page != null) {
            // Activated once, after every contract was added.
            page.activate();
        }
    }

    /**
     * Backs NONE and NO_OP and returns null for both required members, so their callers get no
     * frame and no hotkey manager.
     */
    private static final class NoHotkeyAction extends AbstractHotkeyAction
    {
        @Override
        public JFrame frame()
        {
            return null;
        }

        @Override
        public HotkeyMgr hotkeyMgr()
        {
            return null;
        }
    }
}
