/*
 * Builds a portfolio pop-up for the model's table with the given hotkeys and keeps the context for
 * callers.
 */
package trader.qx;

import jclient.popup.PortfolioPopupMenu;

import pelbetec.HotkeyMgr;
import pelbetec.selection.Context;

/** The pop-up of a matrix table's row: the table's hotkey actions, run on the table. */
public class TickerPopupMenu extends PortfolioPopupMenu
{
    private final Context m_context;

    public TickerPopupMenu(TickerMenuModel model, HotkeyMgr hotkeys, Context context)
    {
        super(model.table(), hotkeys);
        m_context = context;
        // build is called last, once the base menu is set up and the context is stored.
        build();
    }

    public Context context()
    {
        return m_context;
    }
}
