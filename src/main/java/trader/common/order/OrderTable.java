/*
 * Wraps DataTable for orders. The column model is a LayoutColumnModel over the same layout the
 * table is given, so the columns follow that layout. The title and style are fixed. The hotkey
 * action and the settings are only held for callers to fetch.
 */
package trader.common.order;

import jcolumn.Layout;

import belvalio.IContentProvider;

import veldaren.ComponentStyle;

import trader.common.data.table.DataTable;
import trader.common.data.table.LayoutColumnModel;
import trader.common.data.table.TableDataModel;
import trader.common.hotkey.AbstractHotkeyAction;

/** The table of a tool's orders, under its layout; its hotkeys act on the selected orders. */
public class OrderTable extends DataTable
{
    /**
     * The fixed title passed to DataTable for every order table.
     */
    private static final String TITLE = "Order Table";

    private final AbstractHotkeyAction m_hotkeyAction;
    private final OrderTableSettings m_settings;

    public OrderTable(AbstractHotkeyAction hotkeyAction, OrderTableSettings settings, TableDataModel model,
            IContentProvider provider, Layout layout)
    {
        super(provider, layout, TITLE, model, new LayoutColumnModel(layout), ComponentStyle.STANDARD);
        m_hotkeyAction = hotkeyAction;
        m_settings = settings;
    }

    public AbstractHotkeyAction getHotkeyAction()
    {
        return m_hotkeyAction;
    }

    public OrderTableSettings getSettings()
    {
        return m_settings;
    }
}
