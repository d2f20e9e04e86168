package trader.common.hotkey;

import javax.swing.JFrame;

import jcolumn.Columns;
import pelbetec.HotkeyMgr;
import pelbetec.selection.Context;
import trader.order.OrderConstants;

public abstract class AbstractHotkeyAction implements HotkeyHandler
{
    public static final AbstractHotkeyAction NONE = new NoHotkeyAction();
    public static final AbstractHotkeyAction NO_OP = new NoHotkeyAction();

    private final OrderConstants m_origin;
    private final long m_uniqueId;

    protected AbstractHotkeyAction()
    {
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

    /** The quantity for an order from a hotkey: the default, or 0 when the window is gone. */
    public static int resolveQuantity(int defaultQty, java.awt.Component frame)
    {
        return frame == null ? 0 : Math.max(defaultQty, 0);
    }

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
